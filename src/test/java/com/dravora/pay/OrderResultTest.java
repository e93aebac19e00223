package com.dravora.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderResultTest {

    @Test
    public void orderAndResultCrossAnIntent() {
        Order order = new Order();
        order.setOrderNo("D42");
        order.setSubject("gold");
        order.setDescription("100 gold");
        order.setTotalFee(2.5f);
        order.setUserId("player1");
        order.setExt("server=3");
        order.setNotifyUrl("http://game.example/notify");
        order.setWaitForSmsSuccess(false);
        PayResult result = new PayResult();
        result.setResult(PayResult.FAILURE);
        result.setErrMsg("no credit");
        result.setReturnCode("E1");
        result.setOrder(order);

        // This is the same round trip answer() makes through setResult, so every Order field has
        // to survive it.
        PayResult back = PayResult.getFrom(result.toIntent());
        assertEquals(PayResult.FAILURE, back.getResult());
        assertEquals("no credit", back.getErrMsg());
        assertEquals("E1", back.getReturnCode());
        Order got = back.getOrder();
        assertEquals("D42", got.getOrderNo());
        assertEquals("gold", got.getSubject());
        assertEquals("100 gold", got.getDescription());
        // A delta of 0 asks for an exact match; 2.5 is exactly representable as a float.
        assertEquals(2.5f, got.getTotalFee(), 0);
        assertEquals("player1", got.getUserId());
        assertEquals("server=3", got.getExt());
        assertEquals("http://game.example/notify", got.getNotifyUrl());
        assertFalse(got.isWaitForSmsSuccess());
    }

    @Test
    public void noIntentIsACancel() {
        // A null intent, which is what a host gets when the screen finishes without setting a
        // result, reads as CANCEL. An intent without result extras reads as FAILURE instead.
        assertEquals(PayResult.CANCEL, PayResult.getFrom(null).getResult());
        assertEquals(PayResult.FAILURE, PayResult.getFrom(new Intent()).getResult());
    }
}
