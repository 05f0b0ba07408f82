package com.bellemex.wisper.classrepresentation;

/**
 * Whether the script may only read a property or also set it.
 */
public enum WisperPropertyAccess {
    READ_ONLY,
    READ_WRITE
}
