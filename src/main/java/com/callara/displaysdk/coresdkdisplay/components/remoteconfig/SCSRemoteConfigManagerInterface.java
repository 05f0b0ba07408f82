package com.callara.displaysdk.coresdkdisplay.components.remoteconfig;

/**
 * Fetches the remote configuration of a site and hands it to its listener.
 */
public interface SCSRemoteConfigManagerInterface {

    void fetchRemoteConfiguration(int siteId, boolean force);
}
