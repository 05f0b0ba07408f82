package evdarix.milibrisreader;

/** Told when a client could not connect to Google Play services. */
public interface ConnectionFailedListener extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
}
