package tv.melsadex.sdk.internal;

/**
 * Makes a widget measure itself again, after the given delay in milliseconds (for example once
 * the activity's configuration changed).
 */
public interface WidgetResizer {
    void resize(int delayMillis);
}
