package com.dravora.pay;

import android.content.Intent;

/**
 * <p/>
 * 订单
 */
public class Order implements Const {
    /**
     * payToolCode is never written by putIn or read by getForm, so it is lost when the order
     * passes through an Intent.
     */
    int payToolCode;
    String ext = EMPTY;
    String orderNo = EMPTY;
    String subject = EMPTY;
    String description = EMPTY;
    float totalFee = 0; // 单位  RMB 元
    String userId = EMPTY;
    String notifyUrl = EMPTY;//通知结果的URL地址
    String phone = EMPTY;
    /**
     * The default here is true, but getForm falls back to false when the extra is absent.
     */
    boolean waitForSmsSuccess = true;

    // 短信相关设置
    // true 表示短信返回成功
    // false 提交短信给短信服务器成功就返回

    /**
     * 从 Intent 中取出订单
     */
    public static Order getForm(final Intent intent) {
        // Missing string extras come back null and replace the EMPTY defaults. A missing fee reads
        // as 0.
        final Order order = new Order();
        order.orderNo = intent.getStringExtra(ORDER_NO);
        order.subject = intent.getStringExtra(SUBJECT);
        order.description = intent.getStringExtra(DESCRIPTION);
        order.totalFee = intent.getFloatExtra(TOTAL_FEE, 0);
        order.userId = intent.getStringExtra(USER_ID);
        order.ext = intent.getStringExtra(EXT);
        order.notifyUrl = intent.getStringExtra(NOTIFY_URL);
        order.phone = intent.getStringExtra(PHONE);
        order.waitForSmsSuccess = intent.getBooleanExtra(WAIT_FOR_SMS_SUCCESS,
                false);
        return order;
    }

    public String getDescription() {
        return description;
    }

    public String getExt() {
        return ext;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSubject() {
        return subject;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isWaitForSmsSuccess() {
        return waitForSmsSuccess;
    }

    /**
     * 存入 Intent 中
     */
    public void putIn(final Intent intent) {
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra(SUBJECT, subject);
        intent.putExtra(DESCRIPTION, description);
        // This must stay a float extra to match getFloatExtra in getForm.
        intent.putExtra(TOTAL_FEE, totalFee);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(EXT, ext);
        intent.putExtra(NOTIFY_URL, notifyUrl);
        intent.putExtra(PHONE, phone);
        intent.putExtra(WAIT_FOR_SMS_SUCCESS, waitForSmsSuccess);
    }

    /**
     * 商品描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 扩展字段
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * 默认{@link Const#EMPTY}
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * This is package-private because SMSPay fills it from PayHelper.getRmcOrderNo, not from
     * callers.
     */
    void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 商品标题
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * 总金额
     */
    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * 当前用户的Id，可以为空
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置是否等待短信发送成功后再返回支付结果
     * 默认是true, 等待短信发送成功
     */
    public void setWaitForSmsSuccess(boolean waitForSmsSuccess) {
        this.waitForSmsSuccess = waitForSmsSuccess;
    }
}
