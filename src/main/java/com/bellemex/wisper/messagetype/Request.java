package com.bellemex.wisper.messagetype;

import com.bellemex.wisper.messagetype.error.RPCErrorMessage;

/**
 * A call from the script: its id, the method it names, its parameters and where the answer goes.
 */
public class Request {

    /** Receives the answer to a request, or the error instead. */
    public interface ResponseBlock {

        void perform(Response response, RPCErrorMessage error);
    }

    private final String identifier;
    private final String methodName;
    private final Object[] params;
    private final ResponseBlock responseBlock;

    public Request(String identifier, String methodName, Object[] params, ResponseBlock responseBlock) {
        this.identifier = identifier;
        this.methodName = methodName;
        this.params = params;
        this.responseBlock = responseBlock;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getMethodName() {
        return methodName;
    }

    public Object[] getParams() {
        return params;
    }

    public ResponseBlock getResponseBlock() {
        return responseBlock;
    }

    /** An empty answer to this request, to be given a result. */
    public Response createResponse() {
        return new Response(identifier);
    }
}
