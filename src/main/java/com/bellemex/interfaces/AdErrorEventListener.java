package com.bellemex.interfaces;

import com.bellemex.exception.ExceptionTypes;

/**
 * Told of an error in an ad space or in one of its tasks; the source is the object that failed.
 */
public interface AdErrorEventListener {

    void onFailedWithError(Object source, ExceptionTypes exceptionType, String message, Exception exception);
}
