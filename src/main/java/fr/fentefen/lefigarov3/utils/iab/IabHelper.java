package fr.fentefen.lefigarov3.utils.iab;

import android.content.Intent;

/**
 * Helper of the earlier in-app billing flow, kept for screens that still forward their activity
 * results to it. Purchases now go through the billing client, so this helper starts no purchase
 * and recognises no result as its own: nothing is ever reported as bought through it.
 */
public class IabHelper {
    /** Whether the result belonged to a purchase this helper started: never. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
