package evdarix.milibrisreader;

import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayList;

/** The work-spec table as the schedulers use it, handing on to WorkManager's own DAO. */
public class WorkSpecDaoImpl {
    /** The most work handed to schedulers without slot limits in one pass. */
    public static final int MAX_GREEDY_SCHEDULER_LIMIT = 200;

    public final WorkSpecDao dao;
    public final int schedulerLimit;

    public WorkSpecDaoImpl(WorkSpecDao dao, int schedulerLimit) {
        this.dao = dao;
        this.schedulerLimit = schedulerLimit;
    }

    public void markScheduled(long startTime, String id) {
        dao.markWorkSpecScheduled(id, startTime);
    }

    /** Work that fits the limited-slot schedulers' limit. */
    public ArrayList getEligibleWork() {
        return new ArrayList(dao.getEligibleWorkForScheduling(schedulerLimit));
    }

    public ArrayList getAllEligibleWork() {
        return new ArrayList(dao.getAllEligibleWorkSpecsForScheduling(MAX_GREEDY_SCHEDULER_LIMIT));
    }

    /** Work waiting on content URIs, which only unlimited schedulers take. */
    public ArrayList getUnlimitedEligibleWork() {
        return new ArrayList(dao.getEligibleWorkForSchedulingWithContentUris());
    }
}
