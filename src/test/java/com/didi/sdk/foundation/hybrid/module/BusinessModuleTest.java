package com.didi.sdk.foundation.hybrid.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didi.unifylogin.api.LoginActionServiceImpl;
import com.didi.unifylogin.api.UnifyLoginApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BusinessModuleTest {

    private FragmentActivity activity;
    private HybridView page;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridFragment fragment = HybridHelper.create("https://h5.example/page");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getHybridView();
    }

    /** A signed-out driver asked by the page to sign in is taken to sign-in; the page then gets the new sign-in. */
    @Test
    public void loginAnswersWithTheSignedInDriver() throws Exception {
        new LoginActionServiceImpl().loginOut(activity);

        page.new Bridge().invoke("BusinessModule", "login", "{}", 7);
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("callback(7, 0 ,"));
        JSONObject reply = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
        assertEquals(0, reply.getInt("login_result"));
        assertTrue(reply.getBoolean("success"));
        JSONObject user = reply.getJSONObject("userInfo");
        assertEquals(UnifyLoginApi.DRIVER_UID, user.getString("uid"));
        assertEquals(LoginService.getInstance().getToken(), user.getString("token"));
        assertTrue(LoginService.getInstance().isLoggedIn());
    }
}
