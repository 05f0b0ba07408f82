package evdarix.milibrisreader;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/** The app's Firebase instance with the options in-app messaging reads from it. */
public final class AppInstance {
    public final FirebaseApp app;
    public final Options options;
    /** Told when the app's background state changes. */
    public final java.util.List<Object> lifecycleListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public AppInstance(FirebaseApp app) {
        this.app = app;
        FirebaseOptions firebaseOptions = app.getOptions();
        this.options = new Options(firebaseOptions.getGcmSenderId(), firebaseOptions.getApplicationId());
    }

    /** Throws IllegalStateException once the Firebase app has been deleted. */
    public void checkNotDeleted() {
        app.getName();
    }

    /** The sender id and application id of the app. */
    public static final class Options {
        public final String senderId;
        public final String applicationId;

        Options(String senderId, String applicationId) {
            this.senderId = senderId;
            this.applicationId = applicationId;
        }
    }
}
