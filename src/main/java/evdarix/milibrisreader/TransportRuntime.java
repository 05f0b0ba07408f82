package evdarix.milibrisreader;

import android.content.Context;

/** The event transport runtime: hands on to Google's datatransport runtime. */
public final class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();
    public final Uploader uploader = new Uploader();

    public static void initialize(Context context) {
        com.google.android.datatransport.runtime.TransportRuntime.initialize(context);
    }

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }

    /** Sends the stored events of a transport context now. */
    public static final class Uploader {
        public void upload(TransportContext context, int attemptNumber) {
            com.google.android.datatransport.Priority priority = context.priority == Priority.IMMEDIATE
                    ? com.google.android.datatransport.Priority.HIGHEST
                    : context.priority == Priority.LOW ? com.google.android.datatransport.Priority.VERY_LOW
                    : com.google.android.datatransport.Priority.DEFAULT;
            com.google.android.datatransport.runtime.TransportRuntime.getInstance().getUploader().upload(
                    com.google.android.datatransport.runtime.TransportContext.builder().setBackendName(context.backendName)
                            .setExtras(context.extras).setPriority(priority).build(), attemptNumber, () -> { });
        }
    }
}
