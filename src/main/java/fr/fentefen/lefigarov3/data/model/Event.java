package fr.fentefen.lefigarov3.data.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * An event users can follow by push (an election night, a match...), from the configuration:
 * its push topic, the texts and image of its card and the period it runs. The configuration
 * gives the dates as ISO 8601 text; {@link #formatDate()} turns them into epoch ms.
 */
public class Event {

    private String topic;
    private String title;
    private String image;
    private String info;
    private String button;
    private String start;
    private String end;
    private long startDate;
    private long endDate;

    /**
     * Reads the start and end texts; a missing or unreadable one leaves its bound open.
     */
    public void formatDate() {
        startDate = parse(start);
        endDate = parse(end);
    }

    private static long parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** Push topic of the event, its key in the events map. */
    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    /** Text of the subscribe button, empty when the whole card subscribes. */
    public String getButton() {
        return button;
    }

    /**
     * Has a title and is not over yet.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(title) && (endDate <= 0 || endDate > System.currentTimeMillis());
    }

    public boolean isCurrentlyOngoing() {
        long now = System.currentTimeMillis();
        return now >= startDate && (endDate <= 0 || now < endDate);
    }
}
