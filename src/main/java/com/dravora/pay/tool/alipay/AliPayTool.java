package com.dravora.pay.tool.alipay;

import android.app.Activity;

import com.dravora.pay.Order;
import com.dravora.pay.tool.ChannelPayTool;

import stubs.alipay.AlipayService;

// 支付宝支付
public class AliPayTool extends ChannelPayTool {

    public AliPayTool(Activity activity, int payToolCode) {
        super(activity, payToolCode);
    }

    @Override
    protected String payByChannel(String orderNo, Order order) {
        String status = AlipayService.pay(orderNo, order.getSubject(), order.getTotalFee());
        // Only status "9000" counts as paid. Any other status, null included, becomes the failure
        // text with the status appended.
        return "9000".equals(status) ? null : "支付宝支付未完成: " + status;
    }

}
