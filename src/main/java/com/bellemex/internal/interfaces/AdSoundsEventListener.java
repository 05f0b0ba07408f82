package com.bellemex.internal.interfaces;

import com.bellemex.AdSpace;

/**
 * Asked to carry out what happens when an ad's sound ends.
 */
public interface AdSoundsEventListener {

    void onPerformAdEndAction(AdSpace adSpace);
}
