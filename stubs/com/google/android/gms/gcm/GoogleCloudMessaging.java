// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm, not served by the registry).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/** Reads the kind of a received GCM broadcast. */
public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /** The broadcast's "message_type" extra; a broadcast without one is a plain message. */
    public String getMessageType(Intent intent) {
        if (intent == null) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
