/*
 * Holds the conversation JSON: a map from person id to author, and a list of messages. getMessages
 * joins the two. Each message gets its media type resolved and its author attached, and messages
 * that cannot be shown are dropped.
 */
package fr.fentefen.lefigarov3.data.model.sms;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class SmsResponse {

    /**
     * Keys are person ids, matched against each message's person_id.
     */
    @SerializedName("convo_people")
    private Map<Integer, SmsAuthor> authors;
    @SerializedName("convo_items")
    private List<SmsMessage> messages;

    public SmsResponse() {
        // Empty constructor
    }

    /**
     * Builds a new list on each call, but changes the shared message objects in place (media type,
     * author). Repeated calls redo that work and give the same result. Returns an empty list when
     * either collection is null or empty.
     */
    public List<SmsMessage> getMessages() {
        List<SmsMessage> formattedList = new ArrayList<>();

        if (messages == null || authors == null || messages.size() <= 0 || authors.size() <= 0) {
            return formattedList;
        }

        SmsMessage currentMessage;
        for (int i = 0; i < messages.size(); i++) {
            currentMessage = messages.get(i);

            if (currentMessage != null) {
                // Must come before the filter below; otherwise getMediaType would still return
                // null, which differs from NOT_DEFINED and would let media-less messages through.
                currentMessage.formatMedia();

                // Keeps a message only if its person id is in the author map and it has non-empty
                // text or a recognised media type. For example, person_id 7 with text "" and a
                // media type matching no SmsMediaType name is skipped.
                if (authors.containsKey(currentMessage.getPersonId())
                        && (!TextUtils.isEmpty(currentMessage.getText())
                        || currentMessage.getMediaType() != SmsMediaType.NOT_DEFINED)) {
                    currentMessage.setAuthor(authors.get(currentMessage.getPersonId()));
                    formattedList.add(currentMessage);
                }
            }
        }

        return formattedList;
    }

}
