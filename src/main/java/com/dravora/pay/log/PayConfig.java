/*
 * Server endpoints for the charge, login, logout and SMS sync requests. Implementing classes can
 * use them without a qualifier.
 */
package com.dravora.pay.log;

public interface PayConfig {

    public final static String LOG_CHARGE_PATH = "http://sync.example:9480/sync/charge";

    public final static String LOGIN_PATH = "http://sync.example:9480/sync/login";

    public final static String LOGOUT_PATH = "http://sync.example:9480/sync/logout";

    public final static String SMS_PATH = "http://sync.example:9480/sync/sms";

}
