package tv.melsadex.sdk.utils;

import kotlin.jvm.functions.Function0;

/** A task repeated while started; no file gives its period or where it runs, and no file starts one. */
public final class PeriodicalTask {
    public final Function0<?> action;

    public PeriodicalTask(Function0<?> action) {
        this.action = action;
    }

    public void start() {
    }
}
