/*
 * Stand-in for the app's remote service (test scope, not part of the app): a refused request.
 */
package com.telvador.yuntu.server;

/**
 * Thrown by a handler to answer {"result":"0","error_no":errorNo,"message":message}.
 */
public class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /** The session is unknown or over: BaseLHttpHandler logs the app out on this code. */
    public static final int NOT_LOGGED_IN = 40011;

    public final int errorNo;

    public Fail(int errorNo, String message) {
        super(message);
        this.errorNo = errorNo;
    }

    public Fail(String message) {
        this(1, message);
    }
}
