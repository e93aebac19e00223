package com.dravora.pay;

// 短信回调
public interface SMSPayCallback<T> {
    /**
     * Receives null when no SIM is ready or the SMS command could not be fetched.
     */
    void onResult(T result);
}
