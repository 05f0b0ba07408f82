package com.bellemex.wisper.classrepresentation;

/**
 * A method the script may call: its mapped name and either the native method name with its
 * parameter types, or a block run in its place.
 */
public class WisperMethod {
    private final String mapName;
    private String methodName;
    private WisperParameterType[] paramTypes;
    private CallBlock callBlock;

    public WisperMethod(String mapName, String methodName, WisperParameterType... paramTypes) {
        this.mapName = mapName;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    public WisperMethod(String mapName, CallBlock callBlock) {
        this.mapName = mapName;
        this.callBlock = callBlock;
        this.paramTypes = new WisperParameterType[0];
    }

    public String getMapName() {
        return mapName;
    }

    public String getMethodName() {
        return methodName;
    }

    public WisperParameterType[] getParamTypes() {
        return paramTypes;
    }

    public CallBlock getCallBlock() {
        return callBlock;
    }

    public void setCallBlock(CallBlock callBlock) {
        this.callBlock = callBlock;
    }
}
