/*
 * Picks eligible work from the database and hands it to schedulers. In one transaction it fetches
 * work bounded by the configured scheduler limit and all other eligible work, stamps both as
 * scheduled, and fetches work for schedulers without slot limits. Dispatch happens only after the
 * transaction ends.
 */
package evdarix.milibrisreader;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkSchedulers {
    public static final String TAG = AppLogger.tagWithPrefix("Schedulers");

    /**
     * All specs in the list are stamped with one shared current time; an empty list does nothing.
     */
    public static void markWorkScheduled(WorkSpecDaoImpl workSpecDao, TracerBuffer tracerBuffer, ArrayList arrayList) {
        if (arrayList.size() > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                workSpecDao.markScheduled(currentTimeMillis, ((androidx.work.impl.model.WorkSpec) item).id);
            }
        }
    }

    public static void scheduleEligibleWork(WorkConfiguration configuration, WorkDatabase workDatabase, List list) {
        // A null or empty scheduler list skips the database entirely.
        if (list != null && list.size() != 0) {
            WorkSpecDao workSpecDao = workDatabase.workSpecDao();
            workDatabase.beginTransaction();
            ArrayList eligibleWork;
            ArrayList unlimitedWork;
            try {
                WorkSpecDaoImpl workSpecDaoImpl = new WorkSpecDaoImpl(workSpecDao, configuration.getMaxSchedulerLimit());
                ArrayList limitedWork = workSpecDaoImpl.getEligibleWork();
                markWorkScheduled(workSpecDaoImpl, (TracerBuffer) configuration.tracer, limitedWork);
                eligibleWork = workSpecDaoImpl.getAllEligibleWork();
                markWorkScheduled(workSpecDaoImpl, (TracerBuffer) configuration.tracer, eligibleWork);
                // Limited schedulers receive the bounded work and the other eligible work together
                // in one array.
                eligibleWork.addAll(limitedWork);
                unlimitedWork = workSpecDaoImpl.getUnlimitedEligibleWork();
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
            if (eligibleWork.size() > 0) {
                WorkSpec[] workSpecArr = (WorkSpec[]) eligibleWork.toArray(new WorkSpec[eligibleWork.size()]);
                for (WorkScheduler scheduler : (List<WorkScheduler>) list) {
                    if (scheduler.hasLimitedSlots()) {
                        scheduler.schedule(workSpecArr);
                    }
                }
            }
            // Unlimited work goes only to schedulers without limited slots and is not stamped as
            // scheduled here.
            if (unlimitedWork.size() > 0) {
                WorkSpec[] workSpecArr2 = (WorkSpec[]) unlimitedWork.toArray(new WorkSpec[unlimitedWork.size()]);
                for (WorkScheduler scheduler2 : (List<WorkScheduler>) list) {
                    if (!scheduler2.hasLimitedSlots()) {
                        scheduler2.schedule(workSpecArr2);
                    }
                }
            }
        }
    }
}
