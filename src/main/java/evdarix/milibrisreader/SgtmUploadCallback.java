/*
 * Handles the outcome of one row upload. It classifies the response as SUCCESS, BACKOFF or
 * FAILURE, logs it, and queues a status update for that row on the service. It then publishes the
 * result through an AtomicReference and wakes any threads waiting on it. The three fields are
 * untyped and are cast at the point of use, so they must hold the expected types before onResult
 * runs.
 */
package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class SgtmUploadCallback implements UploadResponseListener {
    public Object service;
    public Object resultReference;
    public Object row;

    @Override
    public void onResult(String str, int i, Throwable th, byte[] bArr, Map map) {
        MeasurementComponent component = (MeasurementComponent) this.service;
        // Must run on the worker thread, which the check enforces.
        component.checkOnWorkerThread();
        UploadRow uploadRow = (UploadRow) this.row;
        UploadResult uploadResult;
        // Success requires a status of 200, 204 or 304 and no exception. For example, a 200 that
        // arrives with an exception is treated as a failure.
        if ((i == 200 || i == 204 || i == 304) && th == null) {
            MeasurementLogger logger = ((MeasurementRuntime) component.runtime).logger;
            MeasurementRuntime.checkInitialized(logger);
            logger.verbose.logOne(uploadRow.rowId, "[sgtm] Upload succeeded for row_id");
            uploadResult = UploadResult.SUCCESS;
        } else {
            MeasurementLogger logger = ((MeasurementRuntime) component.runtime).logger;
            MeasurementRuntime.checkInitialized(logger);
            logger.warning.logThree("[sgtm] Upload failed for row_id. response, exception", uploadRow.rowId, i, th);
            // response codes listed in the remote setting lead to a backoff instead of a failure
            String[] split = ((String) RemoteConfig.backoffStatusCodes.get(null)).split(",");
            // The setting is split on commas without trimming. With "429,503", a 503 gives BACKOFF
            // and a 500 gives FAILURE.
            if (Arrays.asList(split).contains(String.valueOf(i))) {
                uploadResult = UploadResult.BACKOFF;
            } else {
                uploadResult = UploadResult.FAILURE;
            }
        }
        AtomicReference atomicReference = (AtomicReference) this.resultReference;
        ServiceConnector connector = ((MeasurementRuntime) component.runtime).getServiceConnector();
        long rowId = uploadRow.rowId;
        // The update carries the result's code, the row id and the row's unchanged retry count.
        UploadStatusUpdate statusUpdate = new UploadStatusUpdate(uploadResult.code, rowId, uploadRow.retryCount);
        connector.checkOnWorkerThread();
        // The connector must be active before metadata is built and the task is queued on the
        // service.
        connector.ensureActive();
        AppMetadata appMetadata = connector.buildAppMetadata(true);
        connector.runOnService(new ServiceTask(19, connector, appMetadata, statusUpdate));
        MeasurementLogger logger = ((MeasurementRuntime) component.runtime).logger;
        MeasurementRuntime.checkInitialized(logger);
        logger.verbose.logTwo("[sgtm] Updated status for row_id", rowId, uploadResult);
        // The result is set and notifyAll called while holding the reference's monitor, so a
        // thread waiting on that monitor wakes and reads the new value. This happens only after
        // the status update has been queued.
        synchronized (atomicReference) {
            atomicReference.set(uploadResult);
            atomicReference.notifyAll();
        }
    }
}
