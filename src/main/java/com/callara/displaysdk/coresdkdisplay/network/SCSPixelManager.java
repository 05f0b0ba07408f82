/*
 * Sends tracking-pixel GET requests through OkHttp and keeps retryable ones in an in-memory FIFO
 * queue when there is no network or a request fails. The queue is replayed when a connectivity
 * broadcast arrives, and also just before each new pixel is sent while online. A shared instance
 * is created lazily from the first non-null context, and attachToContext binds it to the
 * application context and registers the connectivity receiver. Each pixel carries an absolute
 * expiry time, and a pixel found expired when it is about to be sent is dropped. Queue access goes
 * through synchronized methods because OkHttp callbacks push failed pixels back from other
 * threads.
 */
package com.callara.displaysdk.coresdkdisplay.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tracking pixel manager
 */
public class SCSPixelManager implements SCSPixelManagerInterface {
    private static final String TAG = SCSPixelManager.class.getSimpleName();
    /**
     * Created by getSharedInstance and cleared only by releaseSharedInstance.
     */
    private static SCSPixelManager sharedInstance;
    private BroadcastReceiver networkStateReceiver;
    /**
     * FIFO order: pushPixel appends at the end and popPixel removes index 0.
     */
    private ArrayList<SCSPixelManager.HttpPixel> mPendingPixels;
    private Context mApplicationContext;
    /**
     * The default is one day, 86,400,000 ms, applied to retryable pixels when they are created.
     */
    private long pixelTimeToLive = TimeUnit.DAYS.toMillis(1);

    OkHttpClient okHttpClient;

    public SCSPixelManager(@NonNull Context context,
                           @NonNull OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        this.mPendingPixels = new ArrayList<>();
        attachToContext(context);
    }

    private synchronized void attachToContext(Context context) {
        Context newApplicationContext = context.getApplicationContext();
        // The same application context means the receiver is already registered there, so
        // returning early avoids registering it twice.
        if (newApplicationContext == mApplicationContext) {
            return;
        }
        // Moving to a new context first unregisters from the old one. The IllegalArgumentException
        // thrown for a receiver that was never registered is swallowed.
        if (mApplicationContext != null && networkStateReceiver != null) {
            try {
                mApplicationContext.unregisterReceiver(networkStateReceiver);
                SCSLog.getSharedInstance().logDebug(TAG, "UN-REGISTER for context " + mApplicationContext);
            } catch (IllegalArgumentException e) {
                //ignore receiver was not registered
            }
        }
        mApplicationContext = context.getApplicationContext();
        // The receiver is built once and reused for every context this instance attaches to.
        if (this.networkStateReceiver == null) {
            this.networkStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processStoredRequests();
                }
            };
        }
        if (mApplicationContext != null) {
            // Every connectivity change broadcast triggers processStoredRequests to flush queued
            // pixels.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mApplicationContext.registerReceiver(networkStateReceiver, filter);
            SCSLog.getSharedInstance().logDebug(TAG, "attach to context " + mApplicationContext);
        }
    }

    /**
     * Get shared instance of the manager
     *
     * @param context - context will be used in case we don't have shared instance yet and in case we have shared instance without
     *                applicationContext(you should fix the problem with ApplicationContext before call this method)
     * @return {@link SCSPixelManager} - shared instance of the {@link SCSPixelManager}
     */
    public static synchronized @NonNull
    SCSPixelManager getSharedInstance(@Nullable Context context) {
        // With a null context the existing instance is returned unchanged, or the exception below
        // is thrown if none exists yet.
        if (context != null) {
            if (sharedInstance == null) {
                sharedInstance = new SCSPixelManager(
                        context,
                        SCSUtil.getSharedOkHttpClient()
                );
            } else if (sharedInstance.mApplicationContext == null) {
                // An existing instance is only re-attached when it has no application context.
                // Otherwise the given context is ignored.
                sharedInstance.attachToContext(context);
            }
        }
        if (sharedInstance == null) {
            throw new IllegalStateException("Pixel manager is null and was not properly initialized");
        }
        return sharedInstance;
    }

    /**
     * An empty queue throws IndexOutOfBoundsException, and processStoredRequests uses this as its
     * loop exit.
     */
    private synchronized SCSPixelManager.HttpPixel popPixel() throws IndexOutOfBoundsException {
        return mPendingPixels.remove(0);
    }

    private synchronized void pushPixel(SCSPixelManager.HttpPixel pixel) {
        mPendingPixels.add(pixel);
    }

    @VisibleForTesting
    public static synchronized void releaseSharedInstance() {
        sharedInstance = null;
    }

    protected @NonNull
    OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * lifetime of the pixel which will be used in case we don't have internet connection
     * @return lifetime in milliseconds
     */
    public long getPixelTimeToLive() {
        return pixelTimeToLive;
    }

    protected boolean hasNetworkConnection() {
        return SCSNetworkInfo.isNetworkReachable(mApplicationContext);
    }

    @Override
    public synchronized void callPixel(@Nullable String url, boolean retryable) {
        if (url == null) {
            return;
        }
        // Percent-encode square brackets
        url = url.replace("[", "%5B").replace("]", "%5D");
        // Without an application context, reachability can't be checked, so the pixel is discarded
        // even if it is retryable.
        if (mApplicationContext == null) {
            return;
        }
        // -1 marks a non-retryable pixel. For example, with the default TTL and now = 1,000,000,
        // the expiry becomes 87,400,000.
        long expirationDate = retryable ? (System.currentTimeMillis() + pixelTimeToLive) : -1;
        HttpPixel pixel = new HttpPixel(url, expirationDate);
        // Online, older queued pixels are dispatched before the new one. Offline, a non-retryable
        // pixel is simply discarded.
        if (hasNetworkConnection()) {
            processStoredRequests();
            callPixel(pixel);
        } else if (retryable) {
            pushPixel(pixel);
        }
    }

    private void callPixel(HttpPixel pixel) {
        String url = pixel.pixelUrl;
        long expirationDate = pixel.expirationDate;
        // A pixel past its expiry is dropped without any request. Non-retryable pixels (-1) skip
        // this check.
        if (expirationDate != -1 && expirationDate <= System.currentTimeMillis()) {
            return;
        }
        try {
            Request request = new Request.Builder().url(url).build();
            // The call is asynchronous, and its callbacks run on OkHttp threads rather than the
            // caller's thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // An expiry of -1 means the pixel is not requeued.
                    if (expirationDate <= 0 || isNetworkSecurityException(e)) {
                        // Not retryable, or a security exception that a retry can't fix.
                        SCSLog.getSharedInstance().logDebug(TAG, "Pixel call fail. Retry not allowed:" + url);
                    } else {
                        SCSLog.getSharedInstance().logDebug(TAG, "Pixel call fail. Will retry to call url later :" + url);
                        // A requeued pixel keeps its original expiry, so retries stop once its TTL
                        // has passed.
                        pushPixel(pixel);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        SCSLog.getSharedInstance().logDebug(TAG, "Successfully called URL: " + url);
                    } else {
                        // A 404 is dropped for good. Other non-success codes go through onFailure
                        // with a message-less IOException, which is never a security exception, so
                        // retryable pixels are requeued.
                        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            SCSLog.getSharedInstance().logDebug(TAG, "Dropped URL because of 404 error: " + url);
                        } else {
                            onFailure(call, new IOException());
                        }
                    }
                    try {
                        // Closing releases the connection. Any error from close is ignored.
                        response.close();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, and such a
            // pixel is discarded rather than queued.
            SCSLog.getSharedInstance().logDebug(TAG, "Illegal pixel url:" + url);
        }
    }

    boolean isNetworkSecurityException(IOException e) {
        // Only an UnknownServiceException whose message starts with "cleartext" (case-insensitive)
        // counts as a security exception.
        return e instanceof UnknownServiceException && e.getMessage() != null && e.getMessage().toLowerCase().startsWith("cleartext");
    }

    public synchronized void processStoredRequests() {
        if (mApplicationContext == null) {
            return;
        }
        try {
            // Each popped pixel is enqueued asynchronously, so a failure is pushed back later by
            // its callback rather than being re-popped by this loop. The loop ends when the
            // network drops or the queue runs empty.
            while (hasNetworkConnection()) {
                callPixel(popPixel());
            }
        } catch (IndexOutOfBoundsException e) {
            //ignore that we have no more pixels
        }
    }

    /**
     * Set http client instance
     *
     * @param okHttpClient
     */
    public void setOkHttpClient(@NonNull OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Set time to life of the pixel which will be used in case we don't have internet connection
     *
     * @param pixelTimeToLive lifetime in milliseconds
     */
    public void setPixelTimeToLive(long pixelTimeToLive) {
        // Pixels already created keep the expiry computed from the old value.
        this.pixelTimeToLive = pixelTimeToLive;
    }

    /**
     * Holds the final URL and either an absolute expiry in epoch milliseconds or -1.
     */
    private static class HttpPixel implements Serializable {
        private String pixelUrl;
        private long expirationDate;

        public HttpPixel(String pixelUrl, long expirationDate) {
            this.pixelUrl = pixelUrl;
            this.expirationDate = expirationDate;
        }
    }

}
