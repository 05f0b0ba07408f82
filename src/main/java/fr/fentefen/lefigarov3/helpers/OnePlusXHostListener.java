package fr.fentefen.lefigarov3.helpers;

import java.util.Map;

/**
 * A screen whose audience segments are fetched from the audience partner and passed on to its ad
 * requests.
 */
public interface OnePlusXHostListener {

    Map<String, String> getOnePlusXAudience();

    void setOnePlusXAudience(Map<String, String> audience);
}
