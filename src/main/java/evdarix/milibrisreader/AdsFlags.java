package evdarix.milibrisreader;

import android.content.Context;

/**
 * The mobile ads SDK's flags, read from its flag store once {@link #init} has run.
 */
public final class AdsFlags {
    public static final Flag initOnBackgroundThread = new Flag("gads:init:init_on_bg_thread", Boolean.FALSE);
    public static final Flag featureEnabled = new Flag("gads:feature:enabled", Boolean.FALSE);
    public static final Flag primaryLimit = new Flag("gads:limit:primary", 0L);
    public static final Flag secondaryLimit = new Flag("gads:limit:secondary", 0L);
    public static final Flag tertiaryLimit = new Flag("gads:limit:tertiary", 0L);

    private AdsFlags() {
    }

    public static void init(Context context) {
        AdsFlagStore.instance.init(context);
    }

    /** One flag: its stored key and the value it has when nothing is stored. */
    public static final class Flag {
        public final String key;
        public final Object defaultValue;

        public Flag(String key, Object defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public Object value() {
            return AdsFlagStore.instance.reader.get(this);
        }
    }
}
