package com.dravora.pay;

import com.dravora.pay.tool.sms.SMSHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 短信支付指令
public class SMSCmd {
    final JSONObject smsProtocol;
    private final Order order;
    private final String operator;
    private final String buzName;
    private final String defaultMsg;

    /**
     * This throws JSONException when smsProtocol has no "tips" string. operator and buzName are
     * cut from tips between fixed markers, and defaultMsg is built from them.
     */
    public SMSCmd(final JSONObject smsProtocol, final Order order)
            throws JSONException {
        this.smsProtocol = smsProtocol;
        this.order = order;
        final String tips = smsProtocol.getString("tips");
        operator = SMSHelper.subStrBetween(tips, "由", "合作业务");
        buzName = SMSHelper.subStrBetween(tips, "业务名称：", "\r\n");
        defaultMsg = "费用将由示例科技与" + operator + "合作提供的" + buzName
                + "业务代收您将收到相关短信提醒请注意查收";
    }

    public String getBuzName() {
        return buzName;
    }

    public String getDefaultMsg() {
        return defaultMsg;
    }

    public String getOperator() {
        return operator;
    }

    public Order getOrder() {
        return order;
    }
}
