/*
 * Immutable failure reason made of a name plus optional extra text, printed as name or
 * name(extra).
 */
package com.dravidor.commerce;

/**
 * Why a load failed. The constants are shared, so each append returns a new StatusCode and
 * leaves the constant as it was.
 */
public class StatusCode {
    public static final StatusCode NO_FILL = new StatusCode("NO_FILL", "");
    public static final StatusCode TIME_OUT = new StatusCode("TIME_OUT", "");
    public static final StatusCode RUNTIME_EXCEPTION = new StatusCode("RUNTIME_EXCEPTION", "");
    public static final StatusCode INVALID_PARAMS = new StatusCode("INVALID_PARAMS", "");

    private final String name;
    private final String extra;

    private StatusCode(String name, String extra) {
        this.name = name;
        this.extra = extra;
    }

    public StatusCode appendAdmobErrorCode(int errorCode) {
        return appendExtraMsg("admob error code " + errorCode);
    }

    public StatusCode appendExtraMsg(String msg) {
        // For example, NO_FILL.appendAdmobErrorCode(3) prints NO_FILL(admob error code 3);
        // appending "x" to that result prints NO_FILL(admob error code 3; x).
        return new StatusCode(name, extra.isEmpty() ? msg : extra + "; " + msg);
    }

    public StatusCode appendExtraThrowable(Throwable throwable) {
        // String.valueOf prints "null" for a null throwable instead of throwing.
        return appendExtraMsg(String.valueOf(throwable));
    }

    @Override
    public String toString() {
        return extra.isEmpty() ? name : name + "(" + extra + ")";
    }
}
