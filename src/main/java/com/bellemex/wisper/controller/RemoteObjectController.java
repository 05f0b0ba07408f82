package com.bellemex.wisper.controller;

import com.bellemex.wisper.classrepresentation.WisperClassModel;
import com.bellemex.wisper.classrepresentation.WisperInstanceModel;
import com.bellemex.wisper.messagetype.Event;
import com.bellemex.wisper.messagetype.RPCEventBuilder;
import com.bellemex.wisper.messagetype.Response;
import com.bellemex.wisper.messagetype.error.RPCErrorMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Native end of the Wisper RPC bridge with an ad's script: keeps the native instances the script
 * addresses by id, the extras (context, ad space, web view) they need, and sends answers and
 * events to the script through a message sender.
 */
public class RemoteObjectController {

    /** Carries a JSON message to the script. */
    public interface MessageSender {

        void send(String message);
    }

    private final MessageSender sender;
    private final Map<String, Object> extras = new HashMap<>();
    private final Map<String, WisperInstanceModel> instancesById = new HashMap<>();
    private final Map<Object, WisperInstanceModel> instancesByObject = new IdentityHashMap<>();
    private int nextInstanceId;

    public RemoteObjectController(MessageSender sender) {
        this.sender = sender;
    }

    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    /** Registers a native instance and gives it the id the script will address it by. */
    public synchronized WisperInstanceModel addRpcObjectInstance(Object instance, WisperClassModel classModel) {
        String identifier = String.valueOf(++nextInstanceId);
        WisperInstanceModel model = new WisperInstanceModel(classModel, instance, identifier);
        instancesById.put(identifier, model);
        instancesByObject.put(instance, model);
        return model;
    }

    public synchronized WisperInstanceModel getWisperClassInstance(Object instance) {
        return instancesByObject.get(instance);
    }

    public synchronized WisperInstanceModel getWisperClassInstance(String identifier) {
        return instancesById.get(identifier);
    }

    /** Tells the script that a property or state of a registered instance changed. */
    public void sendInstanceEvent(Object instance, String name, Object value) {
        WisperInstanceModel model = getWisperClassInstance(instance);
        if (model == null) {
            return;
        }
        sendMessage(new RPCEventBuilder()
                .withMethodName(model.getWisperClassModel().getMapName())
                .withInstanceIdentifier(model.getInstanceIdentifier())
                .withName(name)
                .withValue(value)
                .buildInstanceEvent());
    }

    public void sendMessage(Event event) {
        try {
            send(event.toJson());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendMessage(Response response) {
        try {
            send(response.toJson());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendMessage(RPCErrorMessage error) {
        try {
            send(error.toJson());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void send(JSONObject message) {
        sender.send(message.toString());
    }
}
