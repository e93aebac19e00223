/*
 * Checked exception that PayTool.pay throws. Its four constructors mirror those of Exception:
 * message, cause, both, or neither.
 */
package com.dravora.pay.tool;

public class PayException extends Exception {

    public PayException() {
        super();
    }

    public PayException(String msg) {
        super(msg);
    }

    public PayException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public PayException(Throwable throwable) {
        super(throwable);
    }

}
