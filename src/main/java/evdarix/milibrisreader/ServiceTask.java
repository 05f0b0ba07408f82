package evdarix.milibrisreader;

import androidx.media3.cast.SessionAvailabilityListener;

import fr.fentefen.lefigarov3.music.media.MusicService;

/**
 * Two merged roles. Role 19 runs on the measurement service link and hands it a stored row's new
 * upload status. Role 18 moves the music service's playback to the cast player when a cast session
 * starts and back to the local player when it ends.
 */
public final class ServiceTask implements Runnable, SessionAvailabilityListener {
    public final int role;
    public final Object owner;
    public final AppMetadata appMetadata;
    public final UploadStatusUpdate statusUpdate;

    public ServiceTask(int role, ServiceConnector connector, AppMetadata appMetadata, UploadStatusUpdate statusUpdate) {
        this.role = role;
        this.owner = connector;
        this.appMetadata = appMetadata;
        this.statusUpdate = statusUpdate;
    }

    public ServiceTask(MusicService service, int role) {
        this.role = role;
        this.owner = service;
        this.appMetadata = null;
        this.statusUpdate = null;
    }

    @Override
    public void run() {
        ServiceConnector connector = (ServiceConnector) this.owner;
        MeasurementLogger logger = connector.runtime.logger;
        MeasurementRuntime.checkInitialized(logger);
        logger.verbose.logThree("[sgtm] Upload status sent to service. row_id, result, retries",
                statusUpdate.rowId, statusUpdate.resultCode, statusUpdate.retryCount);
    }

    @Override
    public void onCastSessionAvailable() {
        MusicService service = (MusicService) this.owner;
        service.switchPlayer(service.currentPlayer, (androidx.media3.common.Player) service.castPlayer.getValue());
    }

    @Override
    public void onCastSessionUnavailable() {
        MusicService service = (MusicService) this.owner;
        service.switchPlayer(service.currentPlayer, (androidx.media3.common.Player) service.exoPlayer.getValue());
    }
}
