/*
 * Static helpers shared by the pay, sign and verify tests. waitFor alternates real sleeps with
 * main-looper time until a condition holds or its rounds run out. openMainPanel assembles the pay
 * panel and bottom bar the way a host page would and starts loading pay info. find, shown and
 * texts walk the view tree depth-first to locate views and read what is on screen.
 */
package com.kf.universal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.open.callback.PrepayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.manager.UniversalPayManagerFactory;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarBottomView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the pay, sign and verify tests share: waiting on the stand-in's replies, the prepay answer, the views and texts on screen. */
public final class PayTestSupport {
    /**
     * Only static helpers, never instantiated.
     */
    private PayTestSupport() {
    }

    /** Waits for the replies, settling the main looper half a second a round. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Half a second of looper time per round, so up to 150 s of looper time over 300 rounds.
        waitFor(done, 500);
    }

    public static void waitFor(BooleanSupplier done, int idleMillis) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once.
        // Each round sleeps 20 ms of real time for work off the main looper and then runs
        // idleMillis of main-looper time. With 100, the limit is 300 rounds: 6 s of sleeping and
        // 30 s of looper time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMillis));
        }
        // Re-checks once more so a condition that never held fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Opens the main pay panel as a host page embeds it, its two views joined through the factory,
     * for the order of params; its answers are written to answers ("paid", "failed"). It loads the
     * order's pay info.
     */
    public static IUniversalPayManager openMainPanel(FragmentActivity host, UniversalPayParams params, List<String> answers) {
        UniversalPayOneCarView panel = new UniversalPayOneCarView(host);
        UniversalPayOneCarBottomView bar = new UniversalPayOneCarBottomView(host);
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(panel);
        page.addView(bar);
        // Both views are in the content view before the manager is made from them.
        host.setContentView(page);
        IUniversalPayManager manager = UniversalPayManagerFactory.getPaymentManager(host, params, panel, bar);
        manager.getPresenter().addCallBack(new PrepayCallback() {
            @Override
            public void onSuccess() {
                answers.add("paid");
            }

            @Override
            public void onFailed() {
                answers.add("failed");
            }
        });
        // Starts the pay-info request. Callers then waitFor its effect on the panel.
        manager.getPresenter().doGetPayInfo();
        return manager;
    }

    /** A prepay callback that writes 1 (paid) or 2 (failed) in answer[0]. */
    public static PrepayCallback answerInto(int[] answer) {
        // Each call overwrites answer[0], so the last callback wins, and a value still 0 means no
        // answer came.
        return new PrepayCallback() {
            @Override
            public void onSuccess() {
                answer[0] = 1;
            }

            @Override
            public void onFailed() {
                answer[0] = 2;
            }
        };
    }

    /** The first view under root of the type (with the text, when one is given). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // With a text given, the match casts to TextView, so type must be TextView or a subclass.
        // The search is pre-order, so a parent that matches wins over its children.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view and all its parents are visible. */
    public static boolean shown(View view) {
        // Climbs through parents while they are Views and stops at the first non-View parent,
        // which is the window root or null for a detached view.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        // A null view skips the loop and counts as not shown.
        return view != null;
    }

    /** The texts of the text views under a view that are shown. */
    public static List<String> texts(View view, List<String> out) {
        // Uses isShown, so hidden TextViews are skipped. A hidden ViewGroup is still walked, but
        // its children fail isShown and add nothing. The list is returned so a fresh list can be
        // passed inline.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
