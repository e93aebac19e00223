package com.dravora.pay.tool.nobank;

import android.app.Activity;

import com.dravora.pay.Order;
import com.dravora.pay.tool.ChannelPayTool;

import stubs.yeepay.YeepayCardService;

// 充值卡支付(游戏充值卡, 话费充值卡)
public class NoBankTool extends ChannelPayTool {

    /**
     * Also starts the failure text, so the caller can see which card failed.
     */
    public final String cardType;

    public NoBankTool(Activity activity, String cardType, int payToolCode) {
        super(activity, payToolCode);
        this.cardType = cardType;
    }

    @Override
    protected String payByChannel(String orderNo, Order order) {
        String result = YeepayCardService.pay(orderNo, order.getTotalFee(), cardType);
        // Only "1" counts as paid. Any other answer, null included, gives the card type followed
        // by that answer.
        return "1".equals(result) ? null : cardType + "支付未完成: " + result;
    }

}
