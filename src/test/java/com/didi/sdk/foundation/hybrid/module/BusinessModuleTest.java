/*
 * Drives the BusinessModule bridge methods from a FusionWebView opened through WebPageTestSupport
 * and checks the JSON the page gets back for each callback id. Every test opens the page itself
 * and tearDown destroys it. The login test signs the driver out first, and the privacy test taps
 * each dialog button in turn. The permission test launches the app against a BackendStandIn
 * server, sets the permission state on the application shadow, and answers the system permission
 * request through refuse.
 */
package com.didi.sdk.foundation.hybrid.module;

import static com.didi.sdk.foundation.hybrid.WebPageTestSupport.awaitReply;
import static com.didi.sdk.foundation.hybrid.WebPageTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.hybrid.WebPageTestSupport;
import com.didi.unifylogin.api.LoginActionServiceImpl;
import com.didi.unifylogin.api.UnifyLoginApi;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BusinessModuleTest {

    /**
     * Robolectric's application for the current test, used to open the page, to grant or deny
     * permissions, and to read the activities started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FusionWebActivity> screen;
    private FusionWebView page;

    /**
     * Sets screen and page, which call, awaitReply and tearDown rely on; a test that never calls
     * open leaves screen null and tearDown would throw.
     */
    private void open(Context from) {
        screen = WebPageTestSupport.openUrl(from, "https://h5.example/page");
        page = screen.get().getWebView();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /** A signed-out driver asked by the page to sign in is taken to sign-in; the page then gets the new sign-in. */
    @Test
    public void loginAnswersWithTheSignedInDriver() throws Exception {
        open(app);
        // Signing out first makes the login call go through sign-in instead of answering with the
        // session already held.
        new LoginActionServiceImpl().loginOut(screen.get());

        call(page, "BusinessModule", "login", "{}", 7);

        JSONObject reply = awaitReply(page, 7);
        assertEquals(0, reply.getInt("login_result"));
        assertTrue(reply.getBoolean("success"));
        JSONObject user = reply.getJSONObject("userInfo");
        // The reply's uid must be the DRIVER_UID that sign-in uses, and its token the one
        // LoginService holds afterwards, so the page sees the new session.
        assertEquals(UnifyLoginApi.DRIVER_UID, user.getString("uid"));
        assertEquals(LoginService.getInstance().getToken(), user.getString("token"));
        assertTrue(LoginService.getInstance().isLoggedIn());
    }

    /** The privacy agreement shows over the page, and the page hears whether the driver agreed. */
    @Test
    public void privacyDialogAnswersTheDriversChoice() throws Exception {
        open(app);
        call(page, "BusinessModule", "showPrivacy", "{\"scene\":\"h5\"}", 11);
        // call idles the looper after invoking, so the privacy dialog is already showing and the
        // latest AlertDialog is that one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.privacy_dialog_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("0", awaitReply(page, 11).getString("status"));

        // A fresh callback id, 12, keeps the wait from matching the earlier answer to 11.
        call(page, "BusinessModule", "showPrivacy", "{\"scene\":\"h5\"}", 12);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("1", awaitReply(page, 12).getString("status"));
    }

    /** The driver's answer to what the page asks for comes back to it; a refusal of its own list opens the app's settings. */
    @Test
    public void permissionRequestsAnswerTheDriversChoice() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        try {
            Activity home = AppHost.launch();
            open(home);
            // Granted before the call, the request answers result 0 at once. After the deny, the
            // request opens the system permission page instead, and refuse answers it.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            call(page, "BusinessModule", "requestRecordPermis", "{}", 13);
            assertEquals(0, awaitReply(page, 13).getInt("result"));

            shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
            call(page, "BusinessModule", "requestRecordPermis", "{}", 14);
            refuse(home, Manifest.permission.RECORD_AUDIO);
            assertEquals(1, awaitReply(page, 14).getInt("result"));

            // The page's own list here names only CAMERA; refusing it answers result 1 and also
            // starts the app's settings page.
            call(page, "BusinessModule", "openPermisSettingPage", "{\"permissions\":[\"android.permission.CAMERA\"]}", 15);
            refuse(home, Manifest.permission.CAMERA);
            assertEquals(1, awaitReply(page, 15).getInt("result"));
            Intent next;
            // Started activities are skipped until the application details settings intent, since
            // the permission request intents were recorded too. If none matches, next ends null
            // and getDataString throws.
            do {
                next = shadowOf(app).getNextStartedActivity();
            } while (next != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction()));
            assertEquals("package:" + app.getPackageName(), next.getDataString());
            AppHost.close();
        } finally {
            server.stop();
        }
    }

    /** The driver refuses the permission that the app asked for on the activity: the system's page answers it. */
    private void refuse(Activity asked, String permission) {
        // The app's request appears as a started activity with the REQUEST_PERMISSIONS action; its
        // names extra must begin with the permission this step refuses.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(permission, names[0]);
        // Hands the request's result back to the asking activity as the system page would:
        // RESULT_OK with the same names and a single denied result, so only the first named
        // permission is answered.
        shadowOf(asked).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }
}
