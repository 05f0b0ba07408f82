package evdarix.milibrisreader;

/**
 * Receiving side of the app-event listener binder interface; the same calls as
 * {@link AppEventListenerApi}.
 */
public interface AppEventReceiver extends AppEventListenerApi {
}
