package com.dravora.pay;

import android.app.Activity;
import android.widget.TextView;

import com.dravora.pay.tool.sms.SMSPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SyncServer;

/**
 * The README's example, run alone: mvn -q test -Dtest=SMSPayExample -Dsubject=金币 -Dfee=2
 * A host app pays by SMS on the SDK's screen: it confirms, the radio reports the SMS sent, and the
 * host's onActivityResult gets the PayResult; the sync server's stand-in shows what it recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSPayExample {

    @Test
    public void payBySms() throws Exception {
        SyncServer server = TestDevice.start();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Subject and fee come from -Dsubject and -Dfee, with defaults 金币 and 2. A fee of 0 shows
        // the server's refusal.
        Order order = HostActivity.order(System.getProperty("subject", "金币"),
                Float.parseFloat(System.getProperty("fee", "2")));
        SMSPayActivity screen = host.pay(order);
        // The screen can already be finishing, for example after a refused fee or when there is no
        // SMS channel. In that case there is nothing to confirm, and the PayResult carries the
        // reason.
        if (!screen.isFinishing()) {
            System.out.println("screen: " + ((TextView) screen.findViewById(R.id.dialog_content)).getText());
            screen.findViewById(R.id.dialog_btn_left).performClick();
            System.out.println("SMS to " + TestDevice.lastSms().getDestinationAddress() + ": "
                    + TestDevice.lastSms().getText());
            // A report of RESULT_OK is what turns the answer into SUCCESS.
            TestDevice.radioReports(Activity.RESULT_OK);
        }
        PayResult result = host.answerOf(screen);
        String orderNo = result.getOrder().getOrderNo();
        System.out.println("PayResult: result=" + result.getResult() + " orderNo=" + orderNo
                + " errMsg=" + result.getErrMsg());
        // null when the server never issued this order number.
        SyncServer.Charge charge = server.charges.get(orderNo);
        System.out.println("server recorded: " + (charge == null ? "no such order"
                : "channel=" + charge.channel + " payResult=" + charge.payResult + " order=" + charge.order));
        server.stop();
    }
}
