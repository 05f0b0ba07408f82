package tv.melsadex.sdk.core.model;

/** An error met while an ad runs, reported to the ad's script: its kind, message and component. */
public final class SDKRuntimeError {
    /** Kind of runtime error, known to the ad's script by its id. */
    public static final class Kind {
        public final int a;

        public Kind(int id) {
            this.a = id;
        }
    }

    public final Kind a;
    public final String b;
    /** Id of the ad component the error comes from, or null. */
    public final String c;

    public SDKRuntimeError(Kind kind, String message, String componentId) {
        this.a = kind;
        this.b = message;
        this.c = componentId;
    }
}
