/*
 * Checked exception signalling a VAST timeout; it adds nothing beyond the standard Exception
 * constructors.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import androidx.annotation.Nullable;

public class SCSVastTimeoutException extends Exception
{
    public SCSVastTimeoutException(){
        super();
    }

    public SCSVastTimeoutException(@Nullable String message, @Nullable Throwable cause){
        super(message, cause);
    }

    public SCSVastTimeoutException(@Nullable String message){
        super(message);
    }

    public SCSVastTimeoutException(@Nullable Throwable cause){
        super(cause);
    }
}
