/*
 * Exception raised when VAST parsing fails, optionally carrying a VAST error code that callers
 * read through getVastError.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import androidx.annotation.Nullable;

public class SCSVastParsingException extends Exception
{

    /**
     * Stays null unless the four-argument constructor is used, since the other constructors never
     * assign it.
     */
    @Nullable
    SCSVastConstants.VastError vastError = null;

    public SCSVastParsingException(@Nullable String message, @Nullable final Throwable cause)
    {
        super(message, cause);
    }

    public SCSVastParsingException(@Nullable String message)
    {
        super(message);
    }

    public SCSVastParsingException(@Nullable Throwable cause)
    {
        super(cause);
    }

    public SCSVastParsingException(@Nullable String message, @Nullable final Throwable cause,
                                   @Nullable SCSVastConstants.VastError vastError)
    {
        // Delegates message and cause first, then attaches the error code.
        this(message, cause);
        this.vastError = vastError;
    }

    @Nullable
    public SCSVastConstants.VastError getVastError()
    {
        return vastError;
    }
}
