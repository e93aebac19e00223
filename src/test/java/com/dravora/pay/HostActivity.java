package com.dravora.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravora.pay.tool.sms.SMSPayActivity;

import org.robolectric.Robolectric;

/**
 * The host app of the tests and the example: it pays with SMSPay.startForResult and keeps the
 * PayResult that its onActivityResult gets.
 */
public class HostActivity extends Activity {

    public PayResult result;
    private Intent screenIntent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored, so every result this host receives replaces the previous one.
        result = PayResult.getFrom(data);
    }

    /** SMSPay.startForResult, then the SDK's screen that it starts, shown */
    public SMSPayActivity pay(Order order) {
        SMSPay.startForResult(this, order, 1);
        // Runs what the main looper has queued, so the screen has been started before the next
        // started intent is read.
        TestDevice.idle();
        screenIntent = shadowOf(this).getNextStartedActivity();
        // setup() runs onCreate. The SMS command request then runs at once under TestDevice's
        // executor, and the idle below delivers its answer: either the dialog or an early finish.
        SMSPayActivity screen = Robolectric.buildActivity(SMSPayActivity.class, screenIntent).setup().get();
        TestDevice.idle();
        return screen;
    }

    /** the screen's answer, handed to onActivityResult as the system does when the screen finishes */
    public PayResult answerOf(SMSPayActivity screen) {
        // Robolectric does not pass a finished screen's result back by itself. The starting intent
        // is passed so the result matches that start.
        shadowOf(this).receiveResult(screenIntent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        return result;
    }

    public static Order order(String subject, float fee) {
        Order order = new Order();
        order.setSubject(subject);
        order.setTotalFee(fee);
        order.setUserId("player1");
        return order;
    }
}
