package com.bellemex.exception;

/**
 * Base of the errors the ad SDK reports; each carries its kind.
 */
public class WSException extends Exception {
    private final ExceptionTypes exceptionType;

    public WSException(ExceptionTypes exceptionType, String message) {
        super(message);
        this.exceptionType = exceptionType;
    }

    public ExceptionTypes getExceptionType() {
        return exceptionType;
    }
}
