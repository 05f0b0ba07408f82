package evdarix.milibrisreader;

/** Log tag of the handler of the alarm service's commands. */
public final class AlarmCommandHandler {
    public static final String TAG = AppLogger.tagWithPrefix("CommandHandler");

    private AlarmCommandHandler() {
    }
}
