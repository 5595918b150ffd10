/*
 * Drives the upload result page against a local server started per test, with GodManager running
 * the PREVIEW scene. Its callbacks record every session end in ends and every handed-on result in
 * handedOn. open shows the page for an X1 card with a fixed VIN and the given brand, and show also
 * taps the first button once to take the VIN, so the next tap submits it. The server's driver map
 * sets the rule-check answer per brand and the re-read VIN per VIN. That map steers the page into
 * the admitted, refused, company-car and re-read paths.
 */
package com.didi.safety.god2020.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.god.ui.PreviewFragment;
import com.peltelin.driver.AppHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UploadResultPageTest {

    private BackendStandIn server;
    private FragmentActivity activity;
    private FrameLayout container;
    /**
     * Each end is stored as its code followed by data or message; the page's recapture callback
     * adds a one-element entry holding recapture.
     */
    private final List<Object[]> ends = new ArrayList<>();
    private final List<JSONObject> handedOn = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; tearDown stops it after closing the host.
        server = BackendStandIn.start();
        AppHost.launch();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Success is stored with code 0 so that every end can be read the same way, by index.
        GodManager.getInstance().start("PREVIEW", new GodManager.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                ends.add(new Object[]{0, data});
            }

            @Override
            public void onFailed(int code, String message) {
                ends.add(new Object[]{code, message});
            }

            @Override
            public void onResult(int type, JSONObject data) {
                handedOn.add(data);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        AppHost.close();
        server.stop();
    }

    /** Shows the page and takes the read VIN as it is. */
    private void show(String brandId) {
        open(brandId);
        button(R.id.god2020_result_first_btn).performClick();
    }

    private void open(String brandId) {
        Card card = new Card();
        card.cardName = "X1";
        UploadResp2 resp = new UploadResp2();
        resp.vin = "LSVAB12345";
        resp.brandId = brandId;
        resp.seriesId = "5";
        // The last argument is the callback the page runs when the user chooses to capture again.
        new UploadResultPage(activity, card, () -> ends.add(new Object[]{"recapture"})).show(container, resp);
    }

    private Button button(int id) {
        return activity.findViewById(id);
    }

    /**
     * Polls up to 500 times, 10 ms apart, so server replies can post back, then idles once more to
     * run work posted by the last reply; it never fails on timeout.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAdmittedCarEndsTheSessionWithTheReadLicence() throws Exception {
        show("77");
        // The second tap submits the taken VIN, and the rule check carries the card's brand.
        button(R.id.god2020_result_first_btn).performClick();
        waitFor(() -> !ends.isEmpty());

        assertEquals("77", server.received("dd_god_x1_rule_check").get(0).param("brandId"));
        assertEquals(1, ends.size());
        assertEquals(0, ends.get(0)[0]);
        JSONObject data = (JSONObject) ends.get(0)[1];
        // The success data carries code 100000 next to the read result.
        assertEquals(100000, data.getInt("code"));
        assertEquals("LSVAB12345", data.getJSONObject("result").getString("vin"));
        assertEquals("the PREVIEW scene also hands the read data on", 1, handedOn.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedModelOffersChangingTheCarOrCapturingAgain() throws Exception {
        // The server answers the rule check for brand 88 with 100009, which the page shows as a
        // refused model.
        server.state.driver.put("god.x1rule.88", 100009);
        show("88");
        button(R.id.god2020_result_first_btn).performClick();
        // The reply posts back later; the new first-button label shows it has been handled.
        waitFor(() -> "换车绑定".contentEquals(button(R.id.god2020_result_first_btn).getText()));

        assertEquals("换车绑定", button(R.id.god2020_result_first_btn).getText().toString());
        assertEquals(activity.getString(R.string.safety_god_redetect_btn_text),
                button(R.id.god2020_result_second_btn).getText().toString());
        // Tapping the relabelled first button ends the session with 104 and finishes the activity.
        button(R.id.god2020_result_first_btn).performClick();

        assertEquals(104, ends.get(0)[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCompanyCarGoesToTheRentPageOrBackToCapture() throws Exception {
        // The rule check for brand 99 answers 100011, which the page shows as a company car.
        server.state.driver.put("god.x1rule.99", 100011);
        show("99");
        button(R.id.god2020_result_first_btn).performClick();
        waitFor(() -> "租车/购车加盟".contentEquals(button(R.id.god2020_result_second_btn).getText()));

        // The second button opens the web page with the brand id in its URL and ends the session
        // with 106.
        button(R.id.god2020_result_second_btn).performClick();
        Intent web = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("https://rent.example/?brand=99", web.getStringExtra(FusionWebActivity.EXTRA_URL));
        assertEquals(106, ends.get(0)[0]);

        // The first button still answers after that end and runs the recapture callback, which
        // lands as the second entry.
        button(R.id.god2020_result_first_btn).performClick();
        assertEquals("recapture", ends.get(1)[0]);
    }

    @Test
    public void aDoubtedVinIsReadAgainTwiceAtMostAndTheTakenOneIsRead() throws Exception {
        // Only LSVAB12345 has a re-read; the second request sends LSVAB99999, which has none, so
        // the shown VIN stays.
        server.state.driver.put("god.reread.LSVAB12345", "LSVAB99999");
        open("77");
        TextView body = activity.findViewById(R.id.god2020_result_body);
        // open without show leaves the VIN untaken, so the second button still asks for a re-read.
        button(R.id.god2020_result_second_btn).performClick();
        waitFor(() -> body.getText().toString().contains("99999"));
        assertEquals(activity.getString(R.string.verify5_result_body, "LSVAB99999"), body.getText().toString());
        // One re-read used and one left, so the button stays visible.
        assertEquals(View.VISIBLE, button(R.id.god2020_result_second_btn).getVisibility());

        button(R.id.god2020_result_second_btn).performClick();
        // The wait needs both the second request and the hidden button, since the button hides
        // only after the reply.
        waitFor(() -> server.received("dd_god_reget_vin").size() == 2
                && button(R.id.god2020_result_second_btn).getVisibility() == View.GONE);
        assertEquals("LSVAB99999", server.received("dd_god_reget_vin").get(1).param("vin"));
        assertEquals("no clearer read keeps the VIN", activity.getString(R.string.verify5_result_body, "LSVAB99999"),
                body.getText().toString());
        assertEquals("two re-reads use them up", View.GONE, button(R.id.god2020_result_second_btn).getVisibility());

        // The first tap takes the re-read VIN and turns the button into submit; the OCR info
        // request after the second tap carries that VIN.
        button(R.id.god2020_result_first_btn).performClick();
        assertEquals(activity.getString(R.string.verify5_submit), button(R.id.god2020_result_first_btn).getText().toString());
        button(R.id.god2020_result_first_btn).performClick();
        waitFor(() -> !ends.isEmpty());
        assertEquals("LSVAB99999", server.received("dd_god_get_ocr_info").get(0).param("vin"));
    }

    @Test
    public void aTapOnThePhotoShowsItWholeUntilTapped() throws Exception {
        Card card = new Card();
        card.cardName = "X1";
        UploadResp2 resp = new UploadResp2();
        resp.vin = "LSVAB12345";
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // This show overload also takes the captured photo, an 8 by 6 bitmap here.
        new UploadResultPage(activity, card, () -> { }).show(container, resp, photo);

        activity.findViewById(R.id.god2020_result_photo).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the photo puts a PreviewFragment in the detection container, and a tap on its
        // view removes it.
        PreviewFragment preview = (PreviewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.detection_fragment_container);
        assertNotNull(preview);
        preview.getView().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(preview.isAdded());
    }
}
