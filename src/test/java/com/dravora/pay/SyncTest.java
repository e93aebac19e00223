package com.dravora.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.dravora.pay.log.PayHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import stubs.server.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        server = TestDevice.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void loginRegisterAndLogoutReachTheServer() {
        // Log here is com.dravora.pay.Log, not android.util.Log.
        Log.loginAsync(app, "player1");
        TestDevice.idle();
        String usercode = PayHelper.loadUserCode(app);
        assertNotNull(usercode);
        Log.registerSuccess(app, "player1");
        TestDevice.idle();

        Set<Integer> types = server.logins.values().stream()
                .filter(l -> "player1".equals(l.gameUserId) && usercode.equals(l.usercode))
                .map(l -> l.loginType).collect(Collectors.toSet());
        // Login records type 0 and registration records type 2. Both use the same usercode, so the
        // second request reuses the saved one.
        assertEquals(Set.of(0, 2), types);
        // LOGIN_ID holds the id of the latest login, which is the registration.
        SyncServer.Login saved = server.logins.get(prefs().getLong(PayHelper.LOGIN_ID, -1));
        assertEquals(2, saved.loginType);

        Log.logoutAsync(app);
        TestDevice.idle();
        assertTrue(saved.closed);
    }

    @Test
    public void refusedAnswersSaveNothingAndLogoutNeedsALogin() {
        // Login type 7 is refused and nothing is saved. Logout without a saved login sends no
        // request, so the only path recorded is login.
        assertFalse(PayHelper.login(app, "player1", 7));
        assertNull(PayHelper.loadUserCode(app));
        assertFalse(PayHelper.logout(app));
        assertEquals(List.of("/sync/login"), server.requests);

        // A saved id that the server does not know makes logout fail.
        prefs().edit().putLong(PayHelper.LOGIN_ID, 999).commit();
        assertFalse(PayHelper.logout(app));
        // The refusal keeps its "!" prefix here; ChannelPayTool strips it.
        assertEquals("!fee must be above zero",
                PayHelper.getRmcOrderNo(app, 9, "player1", "", "gold", "", 0f, ""));
    }

    @Test
    public void phoneSimAndOperator() {
        // The +86 prefix and the space are removed. A number of only 10 digits gives null.
        assertEquals("13800138000", PayHelper.valid("+86 13800138000"));
        assertNull(PayHelper.valid("1380013800"));
        assertNull(PayHelper.loadUserPhone(app));
        PayHelper.savePhoneNumber(app, "+8613800138000");
        assertEquals("13800138000", PayHelper.loadUserPhone(app));
        // The SIM's line number is preferred over the saved one.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13900139000");
        assertEquals("13900139000", PayHelper.loadUserPhone(app));

        assertTrue(PayHelper.detect(app));
        assertTrue(PayHelper.isChinaMobile(app));
        // 46001 is not China Mobile.
        TestDevice.simOperator("46001");
        assertFalse(PayHelper.isChinaMobile(app));
        // Without a SIM, simReady is false and there is no operator.
        TestDevice.simOperator(null);
        assertFalse(PayHelper.simReady(app));
        assertNull(PayHelper.getOperator(app));
    }
}
