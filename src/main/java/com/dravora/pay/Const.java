package com.dravora.pay;

/**
 * Intent extra keys shared by Order and PayResult; changing a value stops older intents from being
 * read back.
 */
interface Const {

    String DESCRIPTION = "description";

    String EMPTY = "";

    String ERR_MSG = "errMsg";

    String EXT = "ext";

    String MM_PAY_CODE = "mmPayCode";

    String NOTIFY_URL = "notifyUrl";

    String ORDER_NO = "orderNo";

    String PHONE = "phone";

    String RESULT_CODE = "resultCode";

    String RETURN_CODE = "returnCode";

    String SUBJECT = "subject";
    //单位： 元
    String TOTAL_FEE = "totalFee";
    String USER_ID = "userId";
    String WAIT_FOR_SMS_SUCCESS = "waitForSmsSuccess";//是否等待短信发送成功

}
