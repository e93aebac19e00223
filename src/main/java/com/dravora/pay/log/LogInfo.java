package com.dravora.pay.log;

// 登陆时同步到服务器的用户信息
public class LogInfo {

    public String imsi;

    public String imei;

    public String phone;

    public String iccid;

    public String osversion;

    public String device;

    public String appid;

    public String usercode;

    public long loginTime;

}
