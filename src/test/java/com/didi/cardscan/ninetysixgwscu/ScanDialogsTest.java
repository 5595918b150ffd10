/*
 * Runs under Robolectric and checks the scan-result and permission dialogs through their views.
 * Clicks on the views send results to a callback that records each call, in order, into calls.
 * Each test's tracking events are read back from OmegaSDK, which setUp clears.
 */
package com.didi.cardscan.ninetysixgwscu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.didi.cardscan.R;
import com.didi.cardscan.model.ScanResult;
import com.didi.cardscan.view.CardNumberContainer;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanDialogsTest {

    private FragmentActivity activity;
    /**
     * Each callback call is appended as text, so tests can check both the order of calls and the
     * card number that was passed on.
     */
    private final List<String> calls = new ArrayList<>();

    private final ScanDialogs.ScanResultCallback callback = new ScanDialogs.ScanResultCallback() {
        @Override
        public void onConfirm(String cardNumber) {
            calls.add("confirm:" + cardNumber);
        }

        @Override
        public void onClose() {
            calls.add("close");
        }
    };

    @Before
    public void setUp() {
        // Clearing the events first makes eventIds() start with this test's events, so fixed
        // indexes such as get(0) are meaningful.
        OmegaSDK.clearEvents();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private List<String> eventIds() {
        List<String> ids = new ArrayList<>();
        for (Event e : OmegaSDK.getEvents()) {
            ids.add(e.getEventId());
        }
        return ids;
    }

    @Test
    public void scannedNumberIsShownGroupedAndTheCorrectedNumberIsConfirmed() {
        // The padded 16-digit number is trimmed and shown in groups of four: " 6222020200112233 "
        // becomes "6222 0202 0011 2233".
        ScanDialogs.showScanResult(activity, new ScanResult(" 6222020200112233 ", null), callback);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CardNumberContainer container = dialog.findViewById(R.id.dialog_scan_result_container);
        EditText number = (EditText) container.getChildAt(0);
        assertEquals("6222 0202 0011 2233", number.getText().toString());
        // The back key is swallowed: only the buttons close the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // The user's edit, spaces included, is what confirm reports, with the spaces removed:
        // "6222 0202 0011 2244" gives "6222020200112244".
        number.setText("6222 0202 0011 2244");
        dialog.findViewById(R.id.dialog_scan_result_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
        assertEquals("confirm:6222020200112244", calls.get(0));
        // The dialog's show event comes first and the confirm-button click event second.
        assertEquals("addBankCard_show_OcrcardNoModal", eventIds().get(0));
        assertEquals("addBankCard_click_OcrcardNo_confirmBtn", eventIds().get(1));
    }

    @Test
    public void closeReportsCloseAndAnEmptyResultShowsNothing() {
        ScanDialogs.showScanResult(activity, new ScanResult("6222", null), callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_scan_result_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("close", calls.get(0));

        // Reset so getLatestDialog only sees dialogs shown after this point; the closed dialog
        // above would otherwise still be returned.
        ShadowDialog.reset();
        // An empty number and a null result both show nothing, so only the first dialog's event is
        // counted below.
        ScanDialogs.showScanResult(activity, new ScanResult("", null), callback);
        ScanDialogs.showScanResult(activity, null, callback);
        assertNull(ShadowDialog.getLatestDialog());
        // the card scan's own events (the app's start may track its own in the same run)
        assertEquals(1, eventIds().stream().filter(id -> id.startsWith("addBankCard_")).count());
    }

    @Test
    public void permissionErrorButtonsDismissAndCallTheirListener() {
        // The first listener is the cancel button's and the second is the settings button's; the
        // confirm view runs the settings listener.
        ScanDialogs.showPermissionError(activity, v -> calls.add("cancel"), v -> calls.add("settings"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_permission_error_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("settings", calls.get(0));
    }
}
