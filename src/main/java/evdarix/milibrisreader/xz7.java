package evdarix.milibrisreader;

/**
 * Hears how a Play services call ended: its failure or its result.
 */
public interface xz7 {
    void zza(Throwable exception);

    void zzb(Object value);
}
