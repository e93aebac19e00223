package com.dravora.pay.tool.upmp;

import android.app.Activity;

import com.dravora.pay.Order;
import com.dravora.pay.tool.ChannelPayTool;

import stubs.upmp.UpmpPlugin;

// 银联在线支付
public class UpmpPayTool extends ChannelPayTool {

    public UpmpPayTool(Activity activity, int payToolCode) {
        super(activity, payToolCode);
    }

    @Override
    protected String payByChannel(String orderNo, Order order) {
        String result = UpmpPlugin.pay(orderNo, order.getTotalFee());
        // Only "success" counts as paid. Any other answer, null included, becomes the failure
        // text.
        return "success".equals(result) ? null : "银联支付未完成: " + result;
    }

}
