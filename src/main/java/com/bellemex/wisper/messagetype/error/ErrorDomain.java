package com.bellemex.wisper.messagetype.error;

/**
 * Where a Wisper RPC error arose; the number is sent with the error.
 */
public enum ErrorDomain {
    NATIVE(0);

    private final int code;

    ErrorDomain(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
