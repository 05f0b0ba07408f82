package com.bellemex.internal.views.avrpc;

import android.util.SparseArray;

/**
 * The AV players of one ad space, by id, so the ad space can pause, resume and destroy them
 * together.
 */
public class AvInstanceHandler {
    private final SparseArray<RPCAudioController> controllers = new SparseArray<RPCAudioController>();

    public void addController(RPCAudioController controller, int id) {
        controllers.put(id, controller);
    }

    public void pauseAllControllers() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).adSpacePaused();
        }
    }

    public void playAllControllers() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).adSpaceResumed();
        }
    }

    public void onPause() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).onPause();
        }
    }

    public void onResume() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).adSpaceActivityResumed();
        }
    }

    public void destroyAllControllers() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).destruct();
        }
        controllers.clear();
    }
}
