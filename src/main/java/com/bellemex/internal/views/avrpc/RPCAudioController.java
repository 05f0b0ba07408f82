package com.bellemex.internal.views.avrpc;

/**
 * The script-side handle of one AV player, as the ad space pauses, resumes and destroys it. No
 * file registers or creates one, so no file gives its RPC calls; only these are called.
 */
public interface RPCAudioController {
    void adSpacePaused();

    void adSpaceResumed();

    void onPause();

    void adSpaceActivityResumed();

    void destruct();
}
