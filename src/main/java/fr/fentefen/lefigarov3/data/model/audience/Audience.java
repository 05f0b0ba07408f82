package fr.fentefen.lefigarov3.data.model.audience;

import com.google.gson.annotations.SerializedName;

/** The TV audience figures embedded in an article: the channel, the programme and its viewers. */
public class Audience {
    private String channel;
    private String program;
    @SerializedName("viewers")
    private long viewers;
    private float percentage;
    private String title;
    private java.util.List<Object> broadcasts;

    public String getChannel() {
        return channel;
    }

    public String getProgram() {
        return program;
    }

    public long getViewers() {
        return viewers;
    }

    public float getPercentage() {
        return percentage;
    }

    public String getTitle() {
        return title;
    }

    public java.util.List<Object> getBroadcasts() {
        return broadcasts;
    }
}
