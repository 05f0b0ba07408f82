/*
 * Serializes a JSON payload in the background and pushes the string to each AdSession in
 * SessionRegistry whose viewTag is in the given set. doInBackground builds the string,
 * onPostExecute passes it to dispatchResult, which calls ScriptBridge with setNativeViewHierarchy
 * and then the superclass. A non-zero mode sends only when the payload differs from the callback's
 * lastState and sets publisher state 2; mode 0 always builds the string, sets state 3 and skips
 * publishers already in state 3.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsonDiffTask extends StateUpdateTask {
    public final int mode;
    public final HashSet viewTags;
    public final JSONObject payload;
    public final long timestamp;

    public JsonDiffTask(TaskCallback taCallback, HashSet targets, JSONObject payload, long timestamp, int mode) {
        super(taCallback);
        this.mode = mode;
        // The targets are copied, so later changes to the caller's set do not affect this task.
        this.viewTags = new HashSet(targets);
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void dispatchResult(String result) {
        SessionRegistry registry;
        if (mode != 0) {
            // A null or empty result means no change, so no session is updated.
            if (TextUtils.isEmpty(result) || (registry = SessionRegistry.instance) == null) { super.dispatchResult(result); return;}
            Iterator it = Collections.unmodifiableCollection(registry.sessions).iterator();
            while (it.hasNext()) {AdSession session = (AdSession) it.next();
                if (viewTags.contains(session.viewTag)) {
                    SessionPublisher publisher = session.publisher;
                    // A publisher whose updateTime is later than this task's timestamp is left
                    // alone.
                    if (timestamp >= publisher.updateTime) {
                        publisher.state = 2;
                        ScriptBridge.instance.dispatch(publisher.getTarget(), "setNativeViewHierarchy", result, (String) publisher.sessionKey);
                    }
                }
            }
            super.dispatchResult(result);
            return;
        }
        registry = SessionRegistry.instance;
        if (registry != null) {
            Iterator it = Collections.unmodifiableCollection(registry.sessions).iterator();
            while (it.hasNext()) {
                AdSession session = (AdSession) it.next();
                if (viewTags.contains(session.viewTag)) {
                    SessionPublisher publisher = session.publisher;
                    if (timestamp >= publisher.updateTime) {
                        // In mode 0 each publisher receives the hierarchy only once, the first
                        // time it reaches state 3.
                        if (publisher.state != 3) {
                            publisher.state = 3;
                            ScriptBridge.instance.dispatch(publisher.getTarget(), "setNativeViewHierarchy", result, (String) publisher.sessionKey);
                        }
                    }
                }
            }
        }
        super.dispatchResult(result);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        if (mode != 0) {
            TaskCallback taskCallback = this.callback;
            String strOut;
            // Nothing to send when the state did not change
            if (PlayerOptions.jsonEquals(payload, (JSONObject) taskCallback.lastState)) {
                strOut = null;
            } else {
                taskCallback.lastState = payload;
                strOut = payload.toString();
            }
            return strOut;
        }
        String strOut;
        strOut = payload.toString();
        return strOut;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (mode != 0) {
            dispatchResult((String) result);
            return;
        }
        dispatchResult((String) result);
    }
}
