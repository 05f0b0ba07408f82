/*
 * Face detector client that takes its executor from the selector and records whether it runs as a
 * thick client. It also schedules one creation log event that describes the default options in
 * FACTORY.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class FaceDetectionClient extends VisionDetectorBase implements FaceDetectionApi {
    public static final FaceDetectionOptions FACTORY = new FaceDetectionOptions();
    public final boolean fastMode;

    public FaceDetectionClient(FaceDetectionTask task, ExecutorSelector executorSelector) {
        super(task, (Executor) executorSelector.executorProvider.get());
        // A thin client logs under the play-services library name, and a thick client logs under
        // the bundled name.
        MlKitLogger logger = MlKitLoggers.forLibrary(true != ThickClientSupport.isThickClient() ? "play-services-mlkit-face-detection" : "face-detection");
        this.fastMode = ThickClientSupport.isThickClient();
        FaceDetectorLogEvent logEvent = new FaceDetectorLogEvent();
        logEvent.clientType = this.fastMode ? ClientType.TYPE_THICK : ClientType.TYPE_THIN;
        DetectorOptionsLog optionsLog = new DetectorOptionsLog(8);
        optionsLog.faceOptions = ThickClientSupport.toLogOptions(FACTORY);
        logEvent.options = new DetectorOptionsSnapshot(optionsLog);
        Defaults.schedule(1, new PlaybackRunnable(logger, new ImmutableMapBuilder(logEvent, 1), EventName.ON_DEVICE_FACE_CREATE, logger.getLanguage(), 29, false));
    }

    @Override
    public final ModuleVersion[] getOptionalFeatures() {
        // Thick clients report every feature in FaceFeatures.ALL, while thin clients report only
        // face detection.
        return this.fastMode ? FaceFeatures.ALL : new ModuleVersion[]{FaceFeatures.FACE_DETECTION};
    }
}
