package com.bellemex.internal.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad's landing page opened in a custom tab, its page and tab events passed to the right listener. */
@RunWith(RobolectricTestRunner.class)
public class WSChromeCustomTabTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Test
    public void theLandingPageIsOpenedWithoutAConnectedService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WSChromeCustomTab tab = new WSChromeCustomTab(activity);
        tab.launchUrl("http://localhost/landing");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://localhost/landing"), opened.getData());
        assertFalse(tab.mayLaunchUrl(Uri.parse("http://localhost/next"), null, null));
    }

    @Test
    public void navigationEventsReachTheirListeners() {
        WSChromeCustomTab tab = new WSChromeCustomTab(application);
        CustomTabsCallback callback = tab.getNavigationCallback();
        callback.onNavigationEvent(CustomTabsCallback.NAVIGATION_STARTED, null);
        tab.setNavigationEventListener(new NavigationEventListener() {
            @Override public void onPageLoadStarted() { events.add("started"); }
            @Override public void onPageLoadFinished() { events.add("finished"); }
            @Override public void onPageLoadFailed() { events.add("failed"); }
            @Override public void onPageLoadAborted() { events.add("aborted"); }
        });
        tab.setStateEventListener(new StateEventListener() {
            @Override public void onReady() { events.add("ready"); }
            @Override public void onError(WSInternalBrowserException exception) { events.add("error"); }
            @Override public void onShown() { events.add("shown"); }
            @Override public void onDismissed() { events.add("dismissed"); }
        });
        for (int event : new int[]{CustomTabsCallback.NAVIGATION_STARTED, CustomTabsCallback.NAVIGATION_FINISHED,
                CustomTabsCallback.NAVIGATION_FAILED, CustomTabsCallback.NAVIGATION_ABORTED,
                CustomTabsCallback.TAB_SHOWN, CustomTabsCallback.TAB_HIDDEN, 99}) {
            callback.onNavigationEvent(event, null);
        }
        assertEquals(List.of("started", "finished", "failed", "aborted", "shown", "dismissed"), events);
    }
}
