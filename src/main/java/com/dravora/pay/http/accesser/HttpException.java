package com.dravora.pay.http.accesser;

public class HttpException extends Exception {

    public HttpException(Throwable throwable) {
        super(throwable);
    }

}
