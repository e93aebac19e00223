package com.dravora.pay.http.accesser;

public enum HttpMethod {
    GET, POST
}
