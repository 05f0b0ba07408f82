// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** The player's achievements, kept on the device: unlocked ones and the steps of incremental ones. */
public class AchievementsClient {
    private static final Map<String, Integer> STEPS = new HashMap<>();
    private static final int UNLOCKED = Integer.MAX_VALUE;

    AchievementsClient() {
    }

    public void unlock(String achievementId) {
        synchronized (STEPS) {
            STEPS.put(achievementId, UNLOCKED);
        }
    }

    public void increment(String achievementId, int numSteps) {
        synchronized (STEPS) {
            Integer steps = STEPS.get(achievementId);
            long total = (steps == null ? 0L : steps) + numSteps;
            STEPS.put(achievementId, (int) Math.min(UNLOCKED, total));
        }
    }

    /** Sets the steps to at least numSteps; steps never go down. */
    public void setSteps(String achievementId, int numSteps) {
        synchronized (STEPS) {
            Integer steps = STEPS.get(achievementId);
            STEPS.put(achievementId, Math.max(steps == null ? 0 : steps, numSteps));
        }
    }

    /** The Play Games achievements screen is not available, so the task fails. */
    public Task<Intent> getAchievementsIntent() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Play Games screens are not available")));
    }
}
