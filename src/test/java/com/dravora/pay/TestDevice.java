package com.dravora.pay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.IOException;

import stubs.server.SyncServer;

/**
 * The phone the tests and the example run on: a network, a ready China Mobile SIM, READ_PHONE_STATE
 * granted, AsyncTask's work run in the calling thread, and the sync server's stand-in as the SDK's server.
 */
public final class TestDevice {

    public static SyncServer start() throws IOException {
        // AsyncTask work runs in the calling thread, but onPostExecute is still posted to the main
        // looper, so tests call idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A connected mobile network, so PayHelper.detect passes.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // 46000 is one of the operators the server has an SMS channel for.
        simOperator("46000");
        SyncServer server = new SyncServer();
        // This must happen before the first SDK request, or that request goes to the real host.
        server.useAsProxy();
        return server;
    }

    /** a ready SIM of that operator, or no SIM for null */
    public static void simOperator(String operator) {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Absent and ready are set together with the operator, so null means no SIM at all.
        shadowOf(tm).setSimState(operator == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(operator);
    }

    /** the radio reports on the last SMS sent, as Activity.RESULT_OK or an error code */
    public static void radioReports(int resultCode) throws PendingIntent.CanceledException {
        // The sent PendingIntent is fired with the code the radio would give, and idle() delivers
        // that broadcast to the SDK's receiver.
        lastSms().getSentIntent().send(resultCode);
        idle();
    }

    public static ShadowSmsManager.TextSmsParams lastSms() {
        // Only the last SMS is visible, so each check has to follow its own send.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
