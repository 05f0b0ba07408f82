/*
 * Defines a named log node that may carry a JSON payload. Every subclass gets value equality and
 * hashing based on the name plus the payload's serialized text.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import org.json.JSONObject;

public abstract class SCSLogNode {

    /**
     * The node name
     * @return the name
     */
    @NonNull
    public abstract String getName();

    /**
     * The node json object
     *
     * @return the json object
     */
    @Nullable
    public abstract JSONObject getJSONObject();

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SCSLogNode)) {
            return false;
        }

        SCSLogNode o = (SCSLogNode) obj;

        // Payloads are compared by their toString output rather than structurally. Two null
        // payloads match, while a null payload never matches a present one.
        boolean isSameName = getName().equals(o.getName());
        boolean isSameJson;
        if (getJSONObject() != null) {
            if (o.getJSONObject() != null) {
                isSameJson = getJSONObject().toString().equals(o.getJSONObject().toString());
            } else {
                isSameJson = false;
            }
        } else {
            isSameJson = (o.getJSONObject() == null);
        }

        return isSameName && isSameJson;
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so nodes that are equal also hash
        // alike. A null payload adds a null element to the array.
        return Arrays.hashCode(new Object[]{
                getName(),
                getJSONObject() != null ? getJSONObject().toString() : null
        });
    }
}
