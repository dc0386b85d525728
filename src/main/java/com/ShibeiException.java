/*
 * Declares a checked exception whose constructors each pass straight to Exception; the no-argument
 * form uses the class name as its message.
 */
package com;

public class ShibeiException extends Exception {

    public ShibeiException() {
        super("ShibeiException");
    }

    public ShibeiException(String message) {
        super(message);
    }

    public ShibeiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ShibeiException(Throwable cause) {
        super(cause);
    }

    protected ShibeiException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
