package fr.fentefen.lefigarov3.data.model;

import android.text.TextUtils;

/**
 * An event users can follow by push (an election night, a match...), from the configuration:
 * the texts and image of its card and the period it runs (epoch ms).
 */
public class Event {

    private String title;
    private String image;
    private String info;
    private String button;
    private long startDate;
    private long endDate;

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
