package com.bellemex.wisper.classrepresentation;

/**
 * One native object made reachable from the script: its class model, the object and the
 * identifier the script addresses it by.
 */
public class WisperInstanceModel {
    private final WisperClassModel wisperClassModel;
    private final Object instance;
    private final String instanceIdentifier;

    public WisperInstanceModel(WisperClassModel wisperClassModel, Object instance, String instanceIdentifier) {
        this.wisperClassModel = wisperClassModel;
        this.instance = instance;
        this.instanceIdentifier = instanceIdentifier;
    }

    public WisperClassModel getWisperClassModel() {
        return wisperClassModel;
    }

    public Object getInstance() {
        return instance;
    }

    public String getInstanceIdentifier() {
        return instanceIdentifier;
    }
}
