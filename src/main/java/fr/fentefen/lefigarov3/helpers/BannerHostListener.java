package fr.fentefen.lefigarov3.helpers;

import java.util.Map;

/**
 * The screen around a banner: told when no ad could be shown, and asked for the audience segments
 * to target.
 */
public interface BannerHostListener {

    void adFailed();

    /**
     * Audience segments of the screen, none unless the host knows them.
     */
    default Map<String, String> getOnePlusXAudience() {
        return null;
    }
}
