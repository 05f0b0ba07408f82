package evdarix.milibrisreader;

/**
 * Hears how a Play services call ended: its failure or its result.
 */
public interface PlayServicesCallback {
    void zza(Throwable exception);

    void zzb(Object value);
}
