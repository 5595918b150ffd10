/*
 * Drives a card-by-card loop. onCreate splits the card list, and startCard builds a Card and a new
 * presenter for cardNames[cardIndex]. The presenter's completion callback, onCardCaptured, records
 * the card's name and then either moves cardIndex on or reports every captured name to GodManager.
 * Lifecycle events go only to the presenter that is current at the time.
 */
package com.didi.safety.shannon.capture;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.god.task.CardTypeHelper;
import com.didi.safety.god.ui.CardDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the legacy capture of a session's cards ("cardArray", comma-separated), one after the
 * other: each card's guide (when "guidePageSwitch" is set) and detect pages, run by the capture
 * presenter with the capture SDK's card detector. Once the last card was recognized the session
 * ends with the cards captured; back ends it as cancelled.
 */
public class CaptureActivity extends FragmentActivity {

    static final int CODE_CANCEL = 100;

    /**
     * One detector is shared by the presenter of every card.
     */
    final CardDetector detector = new CardDetector();
    private final JSONArray captured = new JSONArray();
    private String[] cardNames;
    private int cardIndex;
    private ShannonCapturePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes the text "null" through String.valueOf, so the list then holds
        // that one name. A list of "a,b" gives two cards.
        cardNames = TextUtils.split(String.valueOf(getIntent().getStringExtra("cardArray")), ",");
        startCard();
    }

    private void startCard() {
        Card card = new Card();
        // Trimmed, so "a, b" yields the name "b".
        card.cardName = cardNames[cardIndex].trim();
        card.cardImgDesc = CardTypeHelper.getCardDesc(CardTypeHelper.getAlgoType(card.cardName));
        card.guidePageSwitch = getIntent().getBooleanExtra("guidePageSwitch", false);
        View guide = getLayoutInflater().inflate(R.layout.safety_god_capture_guide, null);
        View detect = getLayoutInflater().inflate(R.layout.safety_god_capture_detect, null);
        // Each card's upload step is followed at once by the callback's onContinue, in the same
        // call.
        presenter = new ShannonCapturePresenter(this, guide, detect, detector, card) {
            @Override
            protected void enterUploadStep() {
                super.enterUploadStep();
                callback.onContinue();
            }
        };
        // Only the final card's presenter is marked. With three cards, indexes 0 and 1 are not
        // marked and index 2 is.
        if (cardIndex == cardNames.length - 1) {
            presenter.markLastCard();
        }
        presenter.start(this::onCardCaptured);
    }

    /** A card was recognized: the next card's capture starts, or the session ends with them all. */
    private void onCardCaptured() {
        // The name is read before startCard replaces the presenter.
        captured.put(presenter.getCardName());
        // Pre-increment: with two cards, after card 0 the index becomes 1, which is below 2, so
        // card 1 starts. After card 1 it becomes 2 and the session ends.
        if (++cardIndex < cardNames.length) {
            startCard();
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("cards", captured);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
        GodManager.getInstance().onDetectSuccess(data);
    }

    @Override
    public void onBackPressed() {
        finish();
        GodManager.getInstance().onDetectFailed(CODE_CANCEL, "Cancel");
    }

    @Override
    protected void onPause() {
        // Pause, resume and destroy reach only the current presenter. Earlier ones were replaced
        // once their card was captured.
        presenter.onDetectionPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onDetectionResume();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetectionStop();
        super.onDestroy();
    }
}
