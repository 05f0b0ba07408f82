package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * One media source of the playlist: its uid, the index of its first window in the playlist and
 * the ids of the periods created from it.
 */
public final class MediaSourceHolder {
    public final Object uid;
    public int firstWindowIndex;
    public final ArrayList<PeriodId> mediaPeriodIds = new ArrayList<>();

    public MediaSourceHolder(Object uid) {
        this.uid = uid;
    }
}
