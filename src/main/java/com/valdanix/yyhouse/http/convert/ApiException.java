package com.valdanix.yyhouse.http.convert;

/**
 * A server answer whose code is not 0: carries the server's code and message.
 */
public class ApiException extends RuntimeException {
    private final int errorCode;

    public ApiException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
