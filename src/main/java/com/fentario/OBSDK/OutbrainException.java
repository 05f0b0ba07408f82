package com.fentario.OBSDK;

/**
 * Error of the recommendations SDK: a missing registration or an invalid request.
 */
public class OutbrainException extends RuntimeException {
    public OutbrainException(String message) {
        super(message);
    }
}
