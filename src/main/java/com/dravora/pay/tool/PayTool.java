/*
 * Base class for payment methods. Each subclass fixes a numeric code at construction and
 * implements pay for an order, signalling failure with PayException. The int constants identify
 * the tools. The card-type strings tell the card tool which kind of card to handle.
 */
package com.dravora.pay.tool;

import com.dravora.pay.Order;

public abstract class PayTool {

    public final static int RMC = 1;
    /**
     * 易宝支付
     */
    public final static int YEEPAY = 2;
    /**
     * 支付宝支付
     */
    public final static int ALIPAY = 3;
    /**
     * 一般银行支付
     */
    public final static int BANK = 4;
    /**
     * 支付(游戏充值卡)
     */
    public final static int GAME_CARD = 5;
    /**
     * 支付(话费充值卡)
     */
    public final static int MOBILE_CARD = 6;
    /**
     * 借记卡
     */
    public final static int DEBIT = 7;
    /**
     * 信用卡
     */
    public final static int CREDIT = 8;
    /**
     * 短信
     */
    public final static int SMS = 9;
    /**
     * 银联在线
     */
    public final static int UPMP = 10;
    /**
     * 支付卡类型(请选择此银联支持的话费充值卡类型)
     */
    public final static String NOBANK_CARD_TYPE_MOBILE_CARD = "话费充值卡";
    /**
     * 支付卡类型(请选择此银联支持的游戏充值卡类型)
     */
    public final static String NOBANK_CARD_TYPE_GAME_CARD = "游戏充值卡";

    public final static String BANK_TYPE_DEBIT = "debit";
    public final static String BANK_TYPE_CREDIT = "credit";

    /**
     * Final, so a tool's code cannot change after construction.
     */
    public final int payToolCode;

    protected PayTool(int payToolCode) {
        this.payToolCode = payToolCode;
    }

    public abstract void pay(Order order) throws PayException;

}
