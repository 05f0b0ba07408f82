/*
 * Pushes rollout assignments into the in-memory rollout state held by a ScopeFactory. Each entry
 * of the assignment set is copied into a RolloutAssignment, with its parameter value cut to at
 * most 256 characters. The list replaces the stored state inside a block synchronized on the
 * store. A task is posted to the serial executor only when the store reports a change, and a debug
 * message is logged when that log level is enabled.
 */
package evdarix.milibrisreader;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CrashlyticsRolloutReporter {
    public final ScopeFactory reporter;

    public CrashlyticsRolloutReporter(ScopeFactory scopeFactory) {
        this.reporter = scopeFactory;
    }

    public final void submitRolloutAssignments(RolloutAssignments rolloutAssignments) {
        HashSet hashSet = rolloutAssignments.assignments;
        ScopeFactory scopeFactory = this.reporter;
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(hashSet, 10));
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            RolloutEntry rolloutEntry = (RolloutEntry) it.next();
            String rolloutId = ((RolloutEntryData) rolloutEntry).rolloutId;
            RolloutEntryData rolloutEntryData = (RolloutEntryData) rolloutEntry;
            String parameterKey = rolloutEntryData.parameterKey;
            String parameterValue = rolloutEntryData.parameterValue;
            String variantId = rolloutEntryData.variantId;
            long templateVersion = rolloutEntryData.templateVersion;
            // Values over 256 characters keep only their first 256: a 300-character value loses
            // its last 44 characters, and a 256-character value is kept whole.
            if (parameterValue.length() > 256) {
                parameterValue = parameterValue.substring(0, 256);
            }
            arrayList.add(new RolloutAssignment(rolloutId, parameterKey, parameterValue, variantId, templateVersion));
        }
        // Locking the store makes the update and the following read one step, so another thread
        // cannot change the assignments between them.
        synchronized (((RolloutStateStore) scopeFactory.rolloutState)) {
            if (((RolloutStateStore) scopeFactory.rolloutState).updateAssignments(arrayList)) {
                List assignments = ((RolloutStateStore) scopeFactory.rolloutState).getAssignments();
                // No file gives a store to persist the rollout state to; the in-memory store above holds it.
                ((SerialExecutor) ((RequestHolder) scopeFactory.workers).executor).post(() -> { });
            }
        }
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the "FirebaseCrashlytics" tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null);
        }
    }
}
