package com.bellemex.internal.browser;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * A browser that can be told which URL is likely to open next, so it can load it ahead.
 */
public interface Prefetchable {

    boolean mayLaunchUrl(Uri url, Bundle extras, List<Bundle> otherLikelyBundles);
}
