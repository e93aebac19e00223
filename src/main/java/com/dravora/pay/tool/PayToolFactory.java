/*
 * Builds a payment tool from its code. Each implementation class is loaded by name through
 * reflection, so a tool whose class is absent at run time simply yields null.
 */
package com.dravora.pay.tool;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

public abstract class PayToolFactory {

    public static PayTool createPayTool(Activity activity,int payToolCode) {
        PayTool tool = null;
        try {
            switch (payToolCode) { 
                case PayTool.ALIPAY:
                    tool = (PayTool)Class.forName("com.dravora.pay.tool.alipay.AliPayTool").getConstructor(Activity.class,int.class)
                        .newInstance(activity,PayTool.ALIPAY);
                    break;
                case PayTool.UPMP:
                    tool = (PayTool) Class.forName("com.dravora.pay.tool.upmp.UpmpPayTool").getConstructor(Activity.class, int.class)
                            .newInstance(activity, PayTool.UPMP);
                    break;
                case PayTool.GAME_CARD:
                    // One class serves both card codes. Only the card-type string and the code
                    // passed in differ between the two cases.
                    tool = (PayTool)Class.forName("com.dravora.pay.tool.nobank.NoBankTool").getConstructor(Activity.class,String.class,int.class)
                        .newInstance(activity,PayTool.NOBANK_CARD_TYPE_GAME_CARD,PayTool.GAME_CARD);
                    break;
                case PayTool.MOBILE_CARD:
                    tool = (PayTool)Class.forName("com.dravora.pay.tool.nobank.NoBankTool").getConstructor(Activity.class,String.class,int.class)
                        .newInstance(activity,PayTool.NOBANK_CARD_TYPE_MOBILE_CARD,PayTool.MOBILE_CARD);
                    break;
                default:
                    // Any code other than the four handled here, including RMC, BANK and SMS,
                    // gives null. A missing class or constructor, or a constructor that throws, is
                    // caught below and also gives null. Callers must check for null.
                    tool = null;
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // 支付工具不可用时返回null
        }
        return tool;
    }

}
