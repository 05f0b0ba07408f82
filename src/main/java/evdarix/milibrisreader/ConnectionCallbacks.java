package evdarix.milibrisreader;

/** Told when a client connects to Google Play services, or when the connection is suspended. */
public interface ConnectionCallbacks extends com.google.android.gms.common.api.internal.ConnectionCallbacks {
}
