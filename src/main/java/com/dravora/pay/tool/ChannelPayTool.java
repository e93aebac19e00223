package com.dravora.pay.tool;

import android.app.Activity;

import com.dravora.pay.Order;
import com.dravora.pay.PayResult;
import com.dravora.pay.log.PayHelper;

// 支付渠道的共同步骤: 取订单号, 交给渠道支付, 同步支付结果
public abstract class ChannelPayTool extends PayTool {

    /**
     * Kept for the whole pay call; it is passed to every PayHelper request.
     */
    protected final Activity activity;

    protected ChannelPayTool(Activity activity, int payToolCode) {
        super(payToolCode);
        this.activity = activity;
    }

    /**
     * 把订单交给渠道; 已付款返回 null, 否则返回渠道的应答
     */
    protected abstract String payByChannel(String orderNo, Order order);

    /**
     * Steps run in a fixed order: get the order number, pay through the channel, report the
     * outcome, then throw. The charge is reported on failure too, so the server records FAILURE
     * before PayException is thrown.
     */
    @Override
    public void pay(Order order) throws PayException {
        String orderNo = PayHelper.getRmcOrderNo(activity, payToolCode, order.getUserId(),
                order.getExt(), order.getSubject(), order.getDescription(),
                order.getTotalFee(), order.getNotifyUrl());
        if (orderNo == null)
            throw new PayException("获取订单号失败");
        // A leading "!" marks a refusal from the server, and the rest is its reason: "!fee must be
        // above zero" throws "fee must be above zero" without calling the channel.
        if (orderNo.startsWith("!"))
            throw new PayException(orderNo.substring(1));
        String failure = payByChannel(orderNo, order);
        String fee = String.valueOf(order.getTotalFee());
        PayHelper.charge(activity, order.getUserId(), orderNo, order.getSubject(), fee, fee,
                failure, String.valueOf(payToolCode), failure,
                failure == null ? PayResult.SUCCESS : PayResult.FAILURE, System.currentTimeMillis());
        if (failure != null)
            throw new PayException(failure);
    }

}
