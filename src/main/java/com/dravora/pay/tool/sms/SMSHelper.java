package com.dravora.pay.tool.sms;

public class SMSHelper {

    /**
     * 取出 text 中第一个 start 与其后的 end 之间的文字, 找不到时返回 null
     */
    public static String subStrBetween(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0)
            return null;
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? null : text.substring(from, to);
    }

}
