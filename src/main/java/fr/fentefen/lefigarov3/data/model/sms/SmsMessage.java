/*
 * One entry of a conversation: text, an optional media attachment, and the id of the person who
 * sent it. The author is not read with the message; SmsResponse fills it in by looking the person
 * id up in its author map.
 */
package fr.fentefen.lefigarov3.data.model.sms;

import com.google.gson.annotations.SerializedName;

public class SmsMessage {

    private SmsAuthor author;
    private SmsMedia media;
    @SerializedName("person_id")
    private int personId;
    private String text;

    public SmsMessage() {
        // Empty constructor
    }

    /**
     * Must run before getMediaType is relied on. Until then the media's type is still null, not
     * NOT_DEFINED.
     */
    public void formatMedia() {
        if (media != null) {
            media.defineMediaType();
        }
    }

    public SmsAuthor getAuthor() {
        return author;
    }

    public SmsMedia getMedia() {
        return media;
    }

    /**
     * With no media this returns NOT_DEFINED. With media whose formatMedia has not run yet, it
     * returns null.
     */
    public SmsMediaType getMediaType() {
        if (media != null) {
            return media.getMediaType();
        }

        return SmsMediaType.NOT_DEFINED;
    }

    public int getPersonId() {
        return personId;
    }

    public String getText() {
        return text;
    }

    /**
     * False when no author has been attached yet.
     */
    public boolean isLeft() {
        return (author != null && author.isLeft());
    }

    public void setAuthor(SmsAuthor author) {
        this.author = author;
    }

}
