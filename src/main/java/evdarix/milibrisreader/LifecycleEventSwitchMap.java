/*
 * Maps each Lifecycle.Event ordinal to a switch case number: ON_CREATE 1, ON_START 2, ON_RESUME 3,
 * ON_PAUSE 4, ON_STOP 5, ON_DESTROY 6, ON_ANY 7. Slots for unlisted constants stay 0. Each store
 * catches NoSuchFieldError, so a constant missing from the runtime library does not stop the class
 * from loading.
 */
package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {

    public static final int[] $SwitchMap$evdarix$milibrisreader$o14;

    static {
        int[] is = new int[Lifecycle.Event.values().length];
        try {
            is[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) { }
        try {
            is[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) { }
        try {
            is[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) { }
        try {
            is[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) { }
        try {
            is[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) { }
        try {
            is[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) { }
        try {
            is[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) { }
        $SwitchMap$evdarix$milibrisreader$o14 = is;
    }
}
