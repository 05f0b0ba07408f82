package tv.melsadex.sdk.internal;

/** Detects whether the app was installed through IronSource; {@code e} holds the last answer. */
public final class L {
    public volatile boolean e;
}
