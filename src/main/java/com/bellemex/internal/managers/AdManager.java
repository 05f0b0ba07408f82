package com.bellemex.internal.managers;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.bellemex.AdInfo;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.handlers.AdQueueHandler;
import com.bellemex.adspace.models.PrefetchStatus;
import com.bellemex.exception.BandwidthExceedException;
import com.bellemex.exception.ExceptionTypes;
import com.bellemex.exception.InsufficientPermissionException;
import com.bellemex.exception.NetworkException;
import com.bellemex.exception.NoAdException;
import com.bellemex.exception.WSBidException;
import com.bellemex.exception.WSException;
import com.bellemex.interfaces.BidRequestListener;
import com.bellemex.internal.entity.PerfReq;
import com.bellemex.internal.entity.WSBidObject;
import com.bellemex.internal.interfaces.AdSpaceActionHandler;
import com.bellemex.internal.managers.tasks.AdSpaceBiddingTask;
import com.bellemex.internal.managers.tasks.AdTask;
import com.bellemex.internal.managers.tasks.AdTaskContext;
import com.bellemex.internal.managers.tasks.PrefetchAdTask;
import com.bellemex.internal.managers.tasks.RunAdTask;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.util.WSTaskScheduler;
import com.bellemex.internal.util.WSURLEncoder;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;

/**
 * This is the manager for the {@link AdSpaceController}. All requests from the
 * {@link AdSpaceController} are received and delegated or reacted to from this
 * class. This class is also responsible for managing the {@link HttpManager}
 * and making actual calls to the webservice provider.
 */
public final class AdManager {

    private static final String TAG = AdManager.class.getName();
    private static final int SECOND_TO_MILISECOND_CONVERSION_UNIT = 1000;
    private static final long CONCURRENT_REQUEST_THRESHOLD = 250;
    private static final long ERROR_UPDATE_FREQUENCY = 60;

    private HttpManager httpManager;
    private AdTaskContext adTaskContext;
    private long updateFrequency = ERROR_UPDATE_FREQUENCY;
    private long lastUpdateTime = -1;
    private WSTaskScheduler taskScheduler;
    private AdUrlHelper urlHelper;
    private AdSpaceActionHandler adSpaceActionController;
    private AsyncTask bidAsyncTask;
    private BidRequestListener bidRequestListener;
    private AsyncTask prefetchAsyncTask;
    private AsyncTask runAsyncTask;
    private AdSpaceController adSpaceController;
    private Boolean isPaused = false;

    public AdManager(Context context, AdSpaceController adSpaceController) {
        this.adSpaceController = adSpaceController;
        this.httpManager      = new HttpManager();

        adTaskContext = new AdTaskContext(this, context,
                adSpaceController.getDeviceInfo());
        taskScheduler = new WSTaskScheduler();
        urlHelper = new AdUrlHelper(adTaskContext.getPerformanceMeasurer(),
                adSpaceController.getDeviceInfo(), adSpaceController.getSid());
    }
    
    /**
     * Allows at most one request per 250 ms and records the time only when a request passes.
     * lastUpdateTime starts at -1, so the first call always passes. This is only called from the
     * synchronized requestAd.
     */
    private boolean checkRequestThreshold(){
        boolean result = false;
        long tempTime = (new Date()).getTime();
        if (lastUpdateTime + CONCURRENT_REQUEST_THRESHOLD < tempTime){
            lastUpdateTime = tempTime;
            result = true;
        }
        return result;
    }
    
    /**
     * 
     * handle the request url, encode RFC3986 extra character in the params
     * 
     * @param urlString
     * @return
     */
    private String encodeRFC3986ExtraCharaters(String urlString){
        // The URL must contain '?', or urlArray[1] throws. Only the part after the first '?' is
        // passed through the RFC 3986 encoder.
        String []urlArray    = urlString.split("[?]");
        String outputUrlString = urlArray[0] + "?";
        outputUrlString +=WSURLEncoder.encodeRFC3986ExtraCharacters(urlArray[1]);
        return outputUrlString;
        
    }

    private PerfReq.PerformanceStatus getPerformanceHttpStatus(final int statusCode) {
        PerfReq.PerformanceStatus status;
        // Gateway timeout maps to TIMEOUT. Any status not listed here, including non-error codes,
        // becomes ERROR.
        switch (statusCode) {
        case HttpURLConnection.HTTP_FORBIDDEN:
            status = PerfReq.PerformanceStatus.HTTP_FORBIDDEN;
            break;
        case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
            status = PerfReq.PerformanceStatus.HTTP_NOT_IMPLEMENTED;
            break;
        case HttpURLConnection.HTTP_BAD_GATEWAY:
            status = PerfReq.PerformanceStatus.HTTP_BAD_GATEWAY;
            break;
        case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
            status = PerfReq.PerformanceStatus.TIMEOUT;
            break;
        default:
            status = PerfReq.PerformanceStatus.ERROR;
        }
        return status;
    }

    private void pauseAdUpdateTask() {
        if (taskScheduler != null) {
            // With no scheduler state yet there is nothing to pause. The pause is queued as a
            // runner instead, and isPaused stays false until that runner calls back in.
            if (taskScheduler.getSchedulerState() == null) {
                taskScheduler.setPendingPauseTask(new PauseAdTaskRunner());
            } else {
                isPaused = true;
                taskScheduler.pause();
            }
        }
    }

    /**
     * This is called whenever an ad is successfully loaded
     */
    private void publishAdLoaded(AdInfo.AdType adType) {
        if (adSpaceActionController != null)
            adSpaceActionController.onAdLoaded(adType);
    }

    /**
     * This is called when an ad load process is started. This will be published
     * at the start of every ad load event.
     */
    private void publishAdLoading() {
        if (adSpaceActionController != null)
            adSpaceActionController.onAdLoading();
    }

    /**
     * This is published whenever a "no ad" is received from the server or when
     * there was a problem with the ad data.
     */
    private void publishNoAd() {
        // After a no-ad, the next auto-update retry is scheduled 60 seconds out instead of using
        // the last ad's frequency.
        updateFrequency = ERROR_UPDATE_FREQUENCY;
        if (adSpaceActionController != null)
            adSpaceActionController.onNoAd();

        if (adSpaceController.model().getAdBehaviour().isAutoUpdate()) {
            startAdUpdate();
        }
    }

    private void resumeAdUpdateTask() {
        if (taskScheduler != null) {
            isPaused = false;
            taskScheduler.resume();
        }
    }

    private void startAdUpdateTask() {
        // Stopping first keeps at most one pending run. The frequency is in seconds, so 30 becomes
        // 30000 ms.
        stopAdUpdateTask();
        taskScheduler.scheduleTask(new RunAdTaskRunner(), updateFrequency
                * SECOND_TO_MILISECOND_CONVERSION_UNIT);
    }

    private void stopAdUpdateTask() {
        if (taskScheduler != null) {
            taskScheduler.stop();
        }
    }

    /**
     * Cleans up attached contexts such as Android Context from the instance and
     * stops any scheduled tasks.
     * 
     */
    public void cleanUp() {
        try {
            // The controller is captured before the field is nulled so its queue can still be
            // cleared. Nulling both handlers first keeps callbacks from late tasks from reaching
            // the controller. Any exception is swallowed, so later cleanup steps are skipped after
            // a failure.
            AdSpaceController controller = adSpaceController;
            adSpaceActionController = null;
            adSpaceController = null;
            stopAdUpdate();

            if (prefetchAsyncTask != null && !prefetchAsyncTask.isCancelled()) {
                prefetchAsyncTask.cancel(true);
            }

            if (runAsyncTask != null && !runAsyncTask.isCancelled()) {
                runAsyncTask.cancel(true);
            }

            if (controller != null) {
                controller.getQueueHandler().clearQueue();
            }
            clearExtraURLParameters();
            urlHelper.clearRequestCache(null);
            disconnectHttpConnection();
        } catch (Exception e) {
            // Catch any exception since something wrong here can only affect
            // this instance.
        }
    }

    /**
     * Removes all extra URL parameters from the runtime cache
     * 
     */
    public void clearExtraURLParameters() {
        urlHelper.clearExtraURLParameters();
    }

    /**
     * forcefully disconnect all http connections
     */
    public void disconnectHttpConnection() {
        httpManager.disconnect();
    }

    /**
     * Gets the ad queue handler. The ad queue is the list of all the received
     * Ads received from the server.
     * 
     * @return
     */
    public AdQueueHandler getAdQueueHandler() {
        // Returns null after cleanUp, because the controller reference is dropped there.
        AdQueueHandler queueHandler = null;
        if (adSpaceController != null) {
            queueHandler = adSpaceController.getQueueHandler();
        }
        return queueHandler;
    }

    /**
     * Gets the current stored-in-memory extra URL parameters
     * 
     * @return
     */
    public Map<String, String> getExtraURLParameters() {
        return urlHelper.getExtraURLParameters();
    }

    /**
     * Get the next AdInfo from the Ad queue
     */
    public AdInfo getNextAdInfo() {
        // Throws NullPointerException after cleanUp.
        return adSpaceController.getQueueHandler().getNextElement();
    }

    /**
     * Will tell the caller if the instance is currently paused or not.
     * @return paused state of instance
     */
    public boolean isPaused() {
        return isPaused;
    }

    public void onBiddingDone(AdInfo info) {
        // Without a listener from requestBids the result is dropped. An OK status without a bid is
        // still reported as a WSBidException.
        if (bidRequestListener != null) {
            if (info.getStatus() == AdInfo.AdStatus.OK) {
                if (info.getBid() != null) {
                    WSBidObject bidObject = info.getBid();
                    bidObject.setAdSpaceActionHandler(adSpaceActionController);
                    bidRequestListener.onBidReceived(bidObject, null);
                } else {
                    bidRequestListener.onBidReceived(null, new WSBidException());
                }
            } else {
                bidRequestListener.onBidReceived(null, new WSBidException(
                        info.getErrorText()));
            }
        }
    }

    /**
     * Will run the next ad from the ad queue, if the queue is not empty and an
     * {@link AdSpaceActionHandler} is attached.
     */
    public void onRunAd() {
        AdQueueHandler queueHandler = adSpaceController.getQueueHandler();
        // Does nothing when no handler is attached or the queue is empty. The polled ad is then
        // consumed.
        if (adSpaceActionController != null && !queueHandler.isQueueEmpty()) {
            AdInfo adInfo = queueHandler.poll();
            // The ad's own frequency is stored before startAdUpdate so the next run is scheduled
            // with it. Errors and no-ads reset it to 60 seconds.
            updateFrequency = adInfo.getUpdateFrequency();
            adSpaceActionController.onRunAd(adInfo);

            if (adSpaceController.model().getAdBehaviour().isAutoUpdate()) {
                startAdUpdate();
                // start to prefetching here once display current ad
                prefetchAd();
            }
        }
    }

    /**
     * This publics that the ad needs to be paused
     */
    public void pauseAdUpdate() {
        pauseAdUpdateTask();
    }

    /**
     * Executes the {@link PrefetchAdTask}
     */
    public void prefetchAd() {
        prefetchAsyncTask = new PrefetchAdTask(adTaskContext)
                .execute(new Void[0]);
    }

    /**
     * This perfroms the following;<br>
     * 1. Updates the PerfReq of the instance with the request id and status<br>
     * 2. Executes the {@link AdTask} with the {@link AdInfo}
     * 
     * @param task
     * @param adInfo
     * @param performanceReq
     */
    public void processResultData(AdTask task, AdInfo adInfo,
            PerfReq performanceReq) {
        try {
            if (adInfo != null) {
                if (adInfo.getStatus() == AdInfo.AdStatus.OK) {
                    // An OK ad that fails validation is reported as a permission error. It is
                    // never marked loaded or executed.
                    if (!IOUtils.isValidAdInfo(adInfo, adTaskContext.getAdManagerContext())) {
                        publishErrorRaised(new InsufficientPermissionException());
                    } else {
                        // The performance request is marked OK before the task runs; a failure
                        // inside the task sets it to ERROR.
                        if (performanceReq != null) {
                            performanceReq.setRequestId(adInfo.getRequestId());
                            performanceReq
                                    .setStatus(PerfReq.PerformanceStatus.OK);
                        }
                        publishAdLoaded(adInfo.getType());
                        task.execute(adInfo);
                    }
                } else if (adInfo.getStatus() == AdInfo.AdStatus.ERROR) {
                    publishErrorRaised(new NoAdException(adInfo.getErrorText()));
                } else if (adInfo.getStatus() == AdInfo.AdStatus.NO_AD) {
                    // Statuses other than OK, ERROR and NO_AD publish nothing.
                    publishNoAd();
                }
            } else {
                publishNoAd();
            }
        } catch (Exception e) {
            if (performanceReq != null) {
                performanceReq.setStatus(PerfReq.PerformanceStatus.ERROR);
            }
            publishErrorRaised(ExceptionTypes.SDK_ERROR, e.getMessage(), e);
        } finally {

            if (performanceReq != null) {
                performanceReq.stop();
            }
        }
    }

    /**
     * This will receive an error and send it to the {@link AdSpaceController}
     * through the {@link AdSpaceActionHandler#onErrorRaised(AdManager, ExceptionTypes, String, Exception)}.
     * 
     * before publish error raised, set update frequency to default value,
     * 
     * @param exceptionType
     * @param errorMessage
     * @param exception
     */
    public void publishErrorRaised(ExceptionTypes exceptionType,
            String errorMessage, Exception exception) {
        // Resets the update interval to 60 seconds before publishing, so an auto-update retry
        // waits that long.
        updateFrequency = ERROR_UPDATE_FREQUENCY;
        if (adSpaceActionController != null){
            adSpaceActionController.onErrorRaised(this, exceptionType,
                    errorMessage, exception);
        }
        // The null checks let this run after cleanUp has dropped the controller.
        if (adSpaceController != null
                && adSpaceController.model() != null
                && adSpaceController.model().getAdBehaviour().isAutoUpdate()) {
            startAdUpdate();
        }
    }

    /**
     * This will receive an error and send it to the {@link AdSpaceController}
     * through the {@link AdSpaceActionHandler#onErrorRaised(AdManager, ExceptionTypes, String, Exception)}.
     * 
     * @param exception
     */
    public void publishErrorRaised(WSException exception) {
        publishErrorRaised(exception.getExceptionType(),
                exception.getMessage(), exception);
    }

    /**
     * Publishes the prefetch status to the {@link AdSpaceActionHandler} that
     * is attached to this instance.
     * 
     * @param prefetchStatus
     */
    public void publishPrefetchAd(PrefetchStatus prefetchStatus) {
        if (adSpaceActionController != null) {
            adSpaceActionController.onPrefetchAd(prefetchStatus);
        }
    }

    /**
     * Removes the passed key and value parameters from the extra URL parameters
     * in the runtime cache.
     * 
     * @param key
     * @return true if successful.
     */
    public boolean removeExtraURLParameter(String key) {
        return urlHelper.removeExtraURLParameter(key);
    }

    /**
     * This sends a request to the http service provider and builds the
     * response from the http service provider into an {@link AdInfo}.
     * No exception is thrown; all exceptions are caught and published as errors.
     * 
     * @param performanceReq
     * @return
     */
    public synchronized AdInfo requestAd(PerfReq performanceReq) {
        // If the rate of requests is over the threshold no request would be sent
        // and the method will simply return a null.
        if(!checkRequestThreshold()){
            publishErrorRaised(new BandwidthExceedException());
            return null;
        }
        
        String jsonString = null;
        byte[] httpData = null;
        AdInfo adInfo = null;
        
        publishAdLoading();
        
        try {
            String requestUrl = urlHelper.prepareRequestUrl(adTaskContext.getAdManagerContext());
            requestUrl = encodeRFC3986ExtraCharaters(requestUrl);
            // The user agent comes from the device info. A null response body is treated below as
            // no ad.
            httpData = httpManager.getResponseFromHttpRequestWithPOST(
                    requestUrl, adTaskContext.getDeviceInfo()
                            .getDeviceUserAgent());
            if (httpData != null) {
                jsonString = IOUtils.convertByteArraytoString(httpData);
            }
            
            if (jsonString != null) {
                //All valid Ads are returned here.
                adInfo = new AdInfo(jsonString);
            } else {
                //no Ad or invalid ad results into this code block.
                publishNoAd();
            }
        } catch (JSONException e) {
            publishErrorRaised(ExceptionTypes.JSON_PARSE_ERROR, e.getMessage(),
                    e);
            // performanceReq is dereferenced without a null check on every failure path. Callers
            // must pass a non-null one whenever a request can fail.
            performanceReq.setStatus(PerfReq.PerformanceStatus.JSON_PARSE_ERROR);
        } catch (NetworkException e) {
            publishErrorRaised(e);
            performanceReq.setStatus(getPerformanceHttpStatus(e.getStatusCode()));
        } catch (Exception e) {
            publishErrorRaised(ExceptionTypes.SDK_ERROR, e.getMessage(), e);
            performanceReq.setStatus(PerfReq.PerformanceStatus.ERROR);
        }
        return adInfo;
    }

    public void requestBids(String sid, BidRequestListener listener) {
        // Each call replaces the listener, so only the latest caller receives onBiddingDone
        // results.
        bidRequestListener = listener;
        bidAsyncTask = new AdSpaceBiddingTask(sid, adTaskContext)
                .execute(new Void[0]);
    }
    
    /**
     * Sets the new location and clears both the ad queue and the request
     * cache for the given sid.
     * 
     * @param sid
     * @param location
     */
    public void reset(String sid, Location location) {
        // The location is set before the request cache for this sid is cleared, so the next
        // request is built with the new location.
        setCurrentUserLocation(location);
        adSpaceController.getQueueHandler().clearQueue();
        urlHelper.clearRequestCache(sid);
    }

    /**
     * Public that the ad update needs to resume.
     */
    public void resumeAdUpdate() {
        resumeAdUpdateTask();
    }

    /**
     * Executes the {@link RunAdTask}
     */
    public void runAd() {
        runAsyncTask = new RunAdTask(adTaskContext).execute(new Void[0]);
    }

    /**
     * Sets a new {@link AdSpaceActionHandler} that can receive published
     * events from this instance. This is the way the update for ad commands are
     * sent to the {@link AdSpaceController}
     * 
     * @param actionController
     */
    public void setAdSpaceActionController(
            AdSpaceActionHandler actionController) {
        adSpaceActionController = actionController;
    }

    /**
     * Sets the size of the ad space in DIP
     * 
     * @param adSpaceWidthDIP
     */
    public void setAdSpaceWidthInDIP(int adSpaceWidthDIP) {
        urlHelper.setAdSpaceWidthInDIP(adSpaceWidthDIP);
    }

    /**
     * This will set the new current location.
     * @param location new location object.
     */
    public void setCurrentUserLocation(Location location) {
        urlHelper.setCurrentUserLocation(location);
    }

    /**
     * See {@link AdUrlHelper#setExtraURLParameter(String, String)}
     * 
     * @param key
     * @param value
     * @return
     */
    public boolean setExtraURLParameter(String key, String value) {
        return urlHelper.setExtraURLParameter(key, value);
    }

    /**
     * Starts the ad update task
     */
    public void startAdUpdate() {
        // Does nothing while paused, so error and no-ad retries do not restart a paused scheduler.
        if(!isPaused())
            startAdUpdateTask();
    }

    /**
     * This will stop the Ad updating task.
     */
    public void stopAdUpdate() {
        stopAdUpdateTask();
    }

    /**
     * Sets the stop indicator of the file cache used for prefetching.
     * 
     * @param cancelBoolean
     */
    public void stopPrefetchCaching(boolean cancelBoolean) {
        adTaskContext.getFileCacheManager().setStopIndicator(cancelBoolean);
    }

    /**
     * Used for pausing the Ad update task
     */
    private class PauseAdTaskRunner implements Runnable {
        @Override
        public void run() {
            // Runs pauseAdUpdate again so the scheduler state is checked afresh when this runner
            // fires.
            pauseAdUpdate();
        }
    }

    /**
     * Used for running the Ad update task
     */
    private class RunAdTaskRunner implements Runnable {
        public RunAdTaskRunner() {
        }

        @Override
        public void run() {
            // Each scheduled tick starts a new RunAdTask and replaces the stored runAsyncTask
            // reference.
            runAd();
        }
    }
}
