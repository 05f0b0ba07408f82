package com.bellemex.wisper.classrepresentation;

/**
 * The types a value passed over Wisper RPC may have.
 */
public enum WisperParameterType {
    STRING,
    NUMBER,
    BOOLEAN,
    ARRAY,
    HASHMAP,
    INSTANCE
}
