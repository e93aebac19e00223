/*
 * Plain mutable record of one charge event. Every field is public and also has a getter and a
 * setter, so callers may use either form. Nothing here checks or converts values: amounts are
 * doubles and the timestamp is a raw long.
 */
package com.dravora.pay.log;

public class ChargeInfo {

    public String usercode;

    public String imsi;

    public String imei;

    public String appid;

    public String failedReason;

    public String orderNo;

    public String response;

    /**
     * needPay and paid are kept apart, so one record can hold both the sum asked for and the sum
     * actually paid. Both default to 0.0 when never set.
     */
    public double needPay;

    public double paid;

    /**
     * Stored as given; its unit is whatever the caller filled in.
     */
    public long time;

    public String ip;

    public String province;

    /**
     * No range check is made here, and the value defaults to 0 when never set.
     */
    public int type;

    public String getAppid() {
        return appid;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIp() {
        return ip;
    }

    public double getNeedPay() {
        return needPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPaid() {
        return paid;
    }

    public String getProvince() {
        return province;
    }

    public String getResponse() {
        return response;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNeedPay(double needPay) {
        this.needPay = needPay;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

}
