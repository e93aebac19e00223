package com.dravora.pay;

import android.content.Intent;

/**
 * 支付结果，从该对象可以得到 订单，支付结果，以及错误信息。 err msg 只有在该支付中遇到的错误信息
 */
public class PayResult implements Const {
    /// <editor-fold desc="支付结果 result 的结果">
    /**
     * 支付成功
     */
    public static final int SUCCESS = 1;
    /**
     * 不管是因为什么原因导致用户没有付款成功，都表示支付失败。具体错误可以通过查询 err msg
     */
    public static final int FAILURE = 2;

    /**
     * 用户手动退出支付流程
     */
    public static final int CANCEL = 3;

    /**
     * 用户直接返回了，短信还没有发送成功
     */
    public static final int SMS_SENDING = 4;
    /// </editor-fold>

    /**
     * 错误描述
     */
    private String errMsg = Const.EMPTY;
    /**
     * 返回码
     */
    private String returnCode = Const.EMPTY;
    /**
     * 关联的订单
     */
    private Order order = new Order();
    /**
     * 支付结果
     */
    private int result;

    /**
     * result stays 0 until set, and 0 matches none of the result constants.
     */
    public PayResult() {
    }

    /**
     * 从 Intent 中取出支付结果，Intent 为 null 时视为取消
     */
    public static PayResult getFrom(final Intent intent) {
        PayResult result = new PayResult();
        if (intent == null) {
            // A null intent counts as CANCEL, and the order keeps its empty default.
            result.setResult(CANCEL);
        } else {
            // A missing result code reads as FAILURE. Missing returnCode or errMsg become null,
            // replacing the EMPTY defaults.
            result.setResult(intent.getIntExtra(RESULT_CODE, FAILURE));
            result.setReturnCode(intent.getStringExtra(RETURN_CODE));
            result.setErrMsg(intent.getStringExtra(ERR_MSG));
            result.setOrder(Order.getForm(intent));
        }
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Order getOrder() {
        return order;
    }

    public int getResult() {
        return result;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * 返回一个 Intent 数据，内部封装了 支付的结果信息，可以使用 {@link #getFrom(Intent)} 获取
     */
    public Intent toIntent() {
        final Intent intent = new Intent();
        intent.putExtra(RESULT_CODE, result);
        intent.putExtra(RETURN_CODE, returnCode);
        intent.putExtra(ERR_MSG, errMsg);
        // With a null order no order extras are written, so getFrom rebuilds an order with null
        // strings and fee 0.
        if (order != null)
            order.putIn(intent);
        return intent;
    }
}
