package com.dravora.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.telephony.SmsManager;

import com.dravora.pay.log.ResourceUtils;
import com.dravora.pay.tool.sms.SMSPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class SMSPayTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SyncServer server;
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestDevice.start();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void payOnTheScreen() throws Exception {
        // The order waits for the SMS report by default, so the answer after RESULT_OK is SUCCESS
        // and not SMS_SENDING.
        SMSPayActivity screen = host.pay(HostActivity.order("gold", 2f));
        screen.findViewById(R.id.dialog_btn_left).performClick();
        TestDevice.radioReports(Activity.RESULT_OK);

        PayResult result = host.answerOf(screen);
        assertEquals(PayResult.SUCCESS, result.getResult());
        SyncServer.Charge charge = server.charges.get(result.getOrder().getOrderNo());
        assertEquals(Integer.valueOf(PayResult.SUCCESS), charge.payResult);
        assertEquals("9", charge.channel);
    }

    @Test
    public void payWithoutAScreen() throws Exception {
        AtomicReference<SMSCmd> cmd = new AtomicReference<>();
        // The command arrives only after the main looper runs, hence the idle before it is read.
        SMSPay.getSMSCmd(app, HostActivity.order("gold", 2f), cmd::set);
        TestDevice.idle();
        // These come from the server's channel for 46000, the operator that TestDevice.start sets.
        assertEquals("中国移动", cmd.get().getOperator());
        assertEquals("游戏点数", cmd.get().getBuzName());

        AtomicReference<PayResult> result = new AtomicReference<>();
        SMSPay.sendSMSCmd(app, cmd.get(), result::set);
        String orderNo = cmd.get().getOrder().getOrderNo();
        // The number and text are taken as they are from the server's SMS command: "DP#" followed
        // by the order number.
        assertEquals("1065889901", TestDevice.lastSms().getDestinationAddress());
        assertEquals("DP#" + orderNo, TestDevice.lastSms().getText());
        // A radio error gives FAILURE both to the caller and on the server.
        TestDevice.radioReports(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals(PayResult.FAILURE, result.get().getResult());
        assertEquals(Integer.valueOf(PayResult.FAILURE), server.charges.get(orderNo).payResult);
    }

    @Test
    public void screenAnswersCancelFailureAndSending() {
        SMSPayActivity screen = host.pay(HostActivity.order("gold", 2f));
        screen.findViewById(R.id.dialog_btn_right).performClick();
        // One host is reused, and each answerOf reads only the screen it is given.
        assertEquals(PayResult.CANCEL, host.answerOf(screen).getResult());

        // A fee of 0 is refused when the order number is requested, so the screen finishes in
        // onCreate with the server's reason and never shows the dialog.
        PayResult refused = host.answerOf(host.pay(HostActivity.order("gold", 0f)));
        assertEquals(PayResult.FAILURE, refused.getResult());
        assertEquals("fee must be above zero", refused.getErrMsg());

        Order noWait = HostActivity.order("gold", 2f);
        noWait.setWaitForSmsSuccess(false);
        screen = host.pay(noWait);
        screen.findViewById(R.id.dialog_btn_left).performClick();
        assertEquals(PayResult.SMS_SENDING, host.answerOf(screen).getResult());

        TestDevice.simOperator(null);
        PayResult noSim = host.answerOf(host.pay(HostActivity.order("gold", 2f)));
        assertEquals(PayResult.FAILURE, noSim.getResult());
        assertEquals(app.getString(R.string.pay_sim_not_found), noSim.getErrMsg());
    }

    @Test
    public void noSmsCmdWithoutSimOrChannel() {
        // The sentinel tells a null callback apart from no callback at all.
        AtomicReference<Object> cmd = new AtomicReference<>("not answered");
        TestDevice.simOperator("46020");
        SMSPay.getSMSCmd(app, HostActivity.order("gold", 2f), cmd::set);
        TestDevice.idle();
        assertNull(cmd.get());
        // The order number was still issued; only the SMS command was refused, because no channel
        // exists for 46020.
        assertEquals(1, server.charges.size());

        cmd.set("not answered");
        // Without a SIM, the callback gets null at once, so no idle is needed.
        TestDevice.simOperator(null);
        SMSPay.getSMSCmd(app, HostActivity.order("gold", 2f), cmd::set);
        assertNull(cmd.get());
    }

    @Test
    public void resourcesByName() {
        assertEquals(R.layout.pay_custom_dialog, ResourceUtils.layoutId(app, "pay_custom_dialog"));
        assertEquals(R.id.dialog_title, ResourceUtils.id(app, "dialog_title"));
        assertEquals(R.string.ensure_pay, ResourceUtils.stringId(app, "ensure_pay"));
    }
}
