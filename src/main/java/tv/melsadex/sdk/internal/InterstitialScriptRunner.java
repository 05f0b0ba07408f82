package tv.melsadex.sdk.internal;

/**
 * Script-dispatch side of a {@link WebMessageHost}.
 */
public interface InterstitialScriptRunner
{

    public abstract class Dispatcher
    {

        /**
         * Sends {@code message} through the runner's {@link WebMessageHost} with the flag
         * cleared and no extra argument.
         */
        public static void sendReport(InterstitialScriptRunner runner, String message)
        {
            ((WebMessageHost) runner).sendMessage(message, false, null);
        }

    }

}
