/*
 * Adapts a VideoControllerBase onto two optional targets: callback access goes to the
 * VideoControllerDelegate while holding lock, and zzj and zzk report current time and duration
 * from the VideoPlayback, returning 0 when it is null. The remaining nine overrides throw a
 * RemoteException through sneakyThrow.
 */
package evdarix.milibrisreader;

import android.os.RemoteException;

public final class ForwardingAdWrapper extends VideoControllerBase {
    public final Object lock = new Object();
    public final VideoControllerDelegate delegate;
    public final VideoPlayback videoController;

    public ForwardingAdWrapper(VideoControllerDelegate delegate, VideoPlayback videoController) {
        this.delegate = delegate;
        this.videoController = videoController;
    }

    /**
     * With no delegate the callbacks are dropped without any error.
     */
    @Override public void setCallbacks(VideoCallbacks callbacks) {
        synchronized (lock) {
            if (this.delegate != null) {
                delegate.setCallbacks(callbacks);
            }
        }
    }

    /**
     * RemoteException is checked and this method declares none; sneakyThrow lets it escape anyway,
     * and the throw keyword only tells the compiler that control ends here.
     */
    @Override public void zze() {
        throw sneakyThrow(new RemoteException());
    }

    @Override public void zzf() {
        throw sneakyThrow(new RemoteException());
    }

    @Override public void zzg(boolean z) {
        throw sneakyThrow(new RemoteException());
    }

    @Override public boolean zzh() {
        throw sneakyThrow(new RemoteException());
    }

    @Override public int zzi() {
        throw sneakyThrow(new RemoteException());
    }

    @Override public float zzj() {
        VideoPlayback videoController = this.videoController;
        if (videoController != null) {
            return videoController.getCurrentTime();
        }
        return 0;
    }

    @Override public float zzk() {
        VideoPlayback videoController = this.videoController;
        if (videoController != null) {
            return videoController.getDuration();
        }
        return 0;
    }

    @Override public float zzm() {
        throw sneakyThrow(new RemoteException());
    }

    @Override public boolean zzn() {
        throw sneakyThrow(new RemoteException());
    }

    /**
     * Reads the delegate's callbacks under the same lock as setCallbacks, returning null when
     * there is no delegate.
     */
    @Override public VideoCallbacks zzo() {
        synchronized (lock) {
            VideoControllerDelegate delegate = this.delegate;
            if (delegate == null) {
                return null;
            }
            return delegate.zzo();
        }
    }

    @Override public boolean zzp() {
        throw sneakyThrow(new RemoteException());
    }

    @Override public void zzq() {
        throw sneakyThrow(new RemoteException());
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Type erasure removes the cast to T at run time, so the exception object passed in is
        // thrown as is.
        throw (T) throwable;
    }
}
