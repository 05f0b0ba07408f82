package evdarix.milibrisreader;

/**
 * Told by a mediation adapter whether its SDK initialised.
 */
public interface InitializationCompleteCallback extends com.google.android.gms.ads.mediation.InitializationCompleteCallback {
}
