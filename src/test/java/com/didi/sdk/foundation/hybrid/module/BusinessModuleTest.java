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
import com.didi.unifylogin.api.LoginListenerServiceImpl;
import com.didi.unifylogin.api.LoginStoreServiceImpl;
import com.didi.unifylogin.api.UnifyLoginApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BusinessModuleTest {

    private static final String[] FIELDS = {"store", "events", "actions"};
    private final Object[] saved = new Object[3];
    private FragmentActivity activity;
    private HybridView page;

    private static Object swap(String name, Object value) throws Exception {
        Field field = LoginService.class.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(LoginService.getInstance());
        field.set(LoginService.getInstance(), value);
        return old;
    }

    @Before
    public void setUp() throws Exception {
        // without the service registry in the build, the sign-in stand-in is handed over here
        Object[] services = {new LoginStoreServiceImpl(), new LoginListenerServiceImpl(), new LoginActionServiceImpl()};
        for (int i = 0; i < 3; i++) {
            saved[i] = swap(FIELDS[i], services[i]);
        }
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridFragment fragment = HybridHelper.create("https://h5.example/page");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getHybridView();
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 3; i++) {
            swap(FIELDS[i], saved[i]);
        }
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
