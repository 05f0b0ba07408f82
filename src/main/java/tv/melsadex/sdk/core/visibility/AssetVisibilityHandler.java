package tv.melsadex.sdk.core.visibility;

import java.util.LinkedHashMap;

import tv.melsadex.sdk.utils.PeriodicalTask;

/** Follows how visible an ad's assets are, one periodic check per target; no file creates one or gives its check. */
public final class AssetVisibilityHandler {
    public final LinkedHashMap<Object, PeriodicalTask> tasks = new LinkedHashMap<>();

    /** One visibility check of the tracked targets; no file gives what it measures. */
    public void a() {
    }
}
