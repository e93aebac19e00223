package com.dravora.pay.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.dravora.pay.HostActivity;
import com.dravora.pay.PayResult;
import com.dravora.pay.TestDevice;
import com.dravora.pay.tool.alipay.AliPayTool;
import com.dravora.pay.tool.nobank.NoBankTool;
import com.dravora.pay.tool.upmp.UpmpPayTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.alipay.AlipayService;
import stubs.server.SyncServer;
import stubs.upmp.UpmpPlugin;
import stubs.yeepay.YeepayCardService;

@RunWith(RobolectricTestRunner.class)
public class PayToolTest {

    private SyncServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestDevice.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // The stubs' paid flags are static and would otherwise carry over into the next test.
        AlipayService.setPaid(false);
        UpmpPlugin.setPaid(false);
        YeepayCardService.setPaid(false);
    }

    @Test
    public void factoryGivesEachChannelItsTool() {
        assertEquals(AliPayTool.class, PayToolFactory.createPayTool(activity, PayTool.ALIPAY).getClass());
        assertEquals(PayTool.UPMP, ((UpmpPayTool) PayToolFactory.createPayTool(activity, PayTool.UPMP)).payToolCode);
        NoBankTool game = (NoBankTool) PayToolFactory.createPayTool(activity, PayTool.GAME_CARD);
        NoBankTool mobile = (NoBankTool) PayToolFactory.createPayTool(activity, PayTool.MOBILE_CARD);
        assertEquals(PayTool.NOBANK_CARD_TYPE_GAME_CARD, game.cardType);
        assertEquals(PayTool.GAME_CARD, game.payToolCode);
        assertEquals(PayTool.NOBANK_CARD_TYPE_MOBILE_CARD, mobile.cardType);
        assertEquals(PayTool.MOBILE_CARD, mobile.payToolCode);
        // SMS has no PayTool; the factory gives null for it.
        assertNull(PayToolFactory.createPayTool(activity, PayTool.SMS));
    }

    @Test
    public void payReportsTheChannelsAnswer() throws Exception {
        PayTool alipay = PayToolFactory.createPayTool(activity, PayTool.ALIPAY);
        try {
            // The Alipay stub answers unpaid by default, so pay throws after reporting FAILURE.
            alipay.pay(HostActivity.order("gold", 6f));
            fail("unpaid");
        } catch (PayException e) {
            // Each test starts a fresh server, so this is the only charge so far.
            SyncServer.Charge charge = server.charges.values().iterator().next();
            assertEquals(Integer.valueOf(PayResult.FAILURE), charge.payResult);
            assertEquals(String.valueOf(PayTool.ALIPAY), charge.channel);
        }

        YeepayCardService.setPaid(true);
        PayToolFactory.createPayTool(activity, PayTool.GAME_CARD).pay(HostActivity.order("gold", 6f));
        // The map also holds the Alipay charge, so this one is found by its channel.
        SyncServer.Charge paid = server.charges.values().stream()
                .filter(c -> String.valueOf(PayTool.GAME_CARD).equals(c.channel)).findFirst().get();
        assertEquals(Integer.valueOf(PayResult.SUCCESS), paid.payResult);

        try {
            // A fee of 0 is refused before any channel is called, and the message arrives without
            // the "!".
            alipay.pay(HostActivity.order("gold", 0f));
            fail("refused");
        } catch (PayException e) {
            assertEquals("fee must be above zero", e.getMessage());
        }
    }
}
