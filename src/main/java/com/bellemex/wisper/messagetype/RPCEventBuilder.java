package com.bellemex.wisper.messagetype;

/**
 * Builds an instance event step by step.
 */
public class RPCEventBuilder {

    private String methodName;
    private String instanceIdentifier;
    private String name;
    private Object value;

    public RPCEventBuilder withMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public RPCEventBuilder withInstanceIdentifier(String instanceIdentifier) {
        this.instanceIdentifier = instanceIdentifier;
        return this;
    }

    public RPCEventBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public RPCEventBuilder withValue(Object value) {
        this.value = value;
        return this;
    }

    public Event buildInstanceEvent() {
        return new Event(methodName, instanceIdentifier, name, value);
    }
}
