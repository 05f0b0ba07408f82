package com.bellemex.interfaces;

/**
 * Listener an app sets for the media sessions an ad space opens; kept with the ad space's other
 * listeners.
 */
public interface AdMediaSessionEventListener {
}
