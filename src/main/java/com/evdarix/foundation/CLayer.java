package com.evdarix.foundation;

/** Native bridge of the reader's document drivers: reads, closes and purges driver streams. */
public final class CLayer {
    private CLayer() {
    }

    /** Reads up to {@code length} bytes of a driver at {@code position} into {@code buffer}; returns the count read. */
    public static native long mlu_driver_read(long handle, long position, byte[] buffer, long length);

    /** Closes the driver stream. */
    public static native void mlu_driver_close(long handle, long position);

    /** Drops the drivers kept in the native cache. */
    public static native void mlu_purge_drivers_cache();
}
