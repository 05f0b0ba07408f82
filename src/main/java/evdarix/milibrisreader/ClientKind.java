package evdarix.milibrisreader;

/** Kind of client that sends a batch of logged events. */
public enum ClientKind {
    ANDROID_FIREBASE
}
