/*
 * Wraps a Chrome Custom Tab as an internal browser. Setting the state listener starts binding to
 * the Custom Tabs service of the package picked by the helper. Once connected, the client is
 * warmed up and the listener is told it is ready. A single session is then created lazily with the
 * navigation callback, which passes tab events on to the listeners. launchUrl opens the page
 * through that session or, if anything throws, through a plain view intent; destroy unbinds and
 * drops the client and session.
 */
package com.bellemex.internal.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

public class WSChromeCustomTab extends WSInternalBrowser implements WSServiceConnectionCallback, Prefetchable {

    private static final String TAG = "WSChromeCustomTab";

    private String packageNameToBind;
    private CustomTabsClient customTabsClient;
    private CustomTabsSession customTabsSession;
    private CustomTabsServiceConnection customTabsServiceConnection;
    private Context context;
    private String url;

    private NavigationCallback navigationCallback;

    /**
     * Each Custom Tabs event code is mapped to exactly one listener call. A code whose matching
     * listener is null, or that matches none of the six cases, is ignored.
     */
    private class NavigationCallback extends CustomTabsCallback {

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            if(navigationEventListener != null && navigationEvent == CustomTabsCallback.NAVIGATION_STARTED) {
                navigationEventListener.onPageLoadStarted();
            } else if(navigationEventListener != null && navigationEvent == CustomTabsCallback.NAVIGATION_FINISHED) {
                navigationEventListener.onPageLoadFinished();
            } else if(navigationEventListener != null && navigationEvent == CustomTabsCallback.NAVIGATION_FAILED) {
                navigationEventListener.onPageLoadFailed();
            } else if(navigationEventListener != null && navigationEvent == CustomTabsCallback.NAVIGATION_ABORTED) {
                navigationEventListener.onPageLoadAborted();
            } else if(stateEventListener != null && navigationEvent == CustomTabsCallback.TAB_SHOWN) {
                stateEventListener.onShown();
            } else if(stateEventListener != null && navigationEvent == CustomTabsCallback.TAB_HIDDEN) {
                stateEventListener.onDismissed();
            }
        }
    }

    public WSChromeCustomTab(Context context) {
        this.context = context;
        this.navigationCallback = new NavigationCallback();
    }

    /**
     * Returns at once if already connected. The package name is resolved once and cached. If no
     * package is found, nothing is bound and no error is reported. Success is not reported here
     * but later, through onServiceConnected.
     */
    private void bindCustomTabsService() {
        if(customTabsClient != null) {
            return;
        }
        if(TextUtils.isEmpty(packageNameToBind)) {
            packageNameToBind = WSCustomTabsHelper.getPackageNameToUse(context);
        }

        if (!TextUtils.isEmpty(packageNameToBind)) {
            customTabsServiceConnection = new WSServiceConnection(this);
            boolean isSuccess = CustomTabsClient.bindCustomTabsService(context, packageNameToBind, customTabsServiceConnection);
            if(!isSuccess) {
                WSInternalBrowserException e = new WSInternalBrowserException(WSInternalBrowserException.ErrorCode.INITIALIZATION_ERROR);
                e.setDetailMessage("Unable to connect to Chrome Custom Tab service");
                stateEventListener.onError(e);
            }
        }
    }

    /**
     * Returns null whenever there is no client, and also discards any session left from an earlier
     * connection. Otherwise it creates one session on first use and reuses it on every later call.
     */
    private CustomTabsSession getSession() {
        if (customTabsClient == null) {
            customTabsSession = null;
        } else if (customTabsSession == null) {
            customTabsSession = customTabsClient.newSession(navigationCallback);
        }

        return customTabsSession;
    }

    private void unbindCustomTabService() {
        if (customTabsServiceConnection == null) {
            return;
        }
        // Unbinding happens whenever a connection was made, including after
        // onServiceDisconnected.
        context.unbindService(customTabsServiceConnection);
        // Clearing the connection makes a second destroy return early. Clearing the client and
        // session means the next connection starts with a fresh session.
        customTabsServiceConnection = null;
        customTabsClient = null;
        customTabsSession = null;
    }

    @Override
    public void destroy() {
        unbindCustomTabService();
    }

    public CustomTabsCallback getNavigationCallback() {
        return navigationCallback;
    }

    @Override
    public void launchUrl(String url) {
        this.url = url;
        try {
            // Before the service connects, getSession returns null and the builder is given a null
            // session.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(getSession())
                    .build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) { // If anything wrong with custom tab, use web browser.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean mayLaunchUrl(Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
        // Returns false until the service has connected or if no session can be made. Otherwise it
        // returns the session's own answer.
        if(customTabsClient != null) {
            CustomTabsSession session = getSession();
            if(session != null) {
                return session.mayLaunchUrl(url, extras, otherLikelyBundles);
            }
        }
        return false;
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        customTabsClient = client;
        // Warms up the browser before reporting ready, so callers can prefetch or launch right
        // after onReady.
        customTabsClient.warmup(0L);
        stateEventListener.onReady();
    }

    @Override
    public void onServiceDisconnected() {
        // Only the client is cleared. The connection is kept so destroy still unbinds it, and the
        // stale session is dropped on the next getSession call.
        customTabsClient = null;
    }

    @Override
    public void setStateEventListener(StateEventListener stateEventListener) {
        super.setStateEventListener(stateEventListener);
        // Binding starts only after the listener is stored, so onError or onReady always has a
        // listener to reach.
        bindCustomTabsService();
    }
}
