package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A forced choice of tracks within one track group: the group and the indices of the chosen tracks. */
public final class TrackOverride implements BundleValue {
    public static final BundleRestorer CREATOR = new BundleRestorer(6);

    public final TrackGroupInfo group;
    public final List<Integer> trackIndices;

    /** Every track of the group chosen. */
    public TrackOverride(TrackGroupInfo group) {
        this.group = group;
        List<Integer> all = new ArrayList<>(group.length);
        for (int i = 0; i < group.length; i++) {
            all.add(i);
        }
        this.trackIndices = Collections.unmodifiableList(all);
    }

    public TrackOverride(TrackGroupInfo group, List<Integer> trackIndices) {
        for (int index : trackIndices) {
            if (index < 0 || index >= group.length) {
                throw new IndexOutOfBoundsException("Track " + index + " not in a group of " + group.length);
            }
        }
        this.group = group;
        this.trackIndices = Collections.unmodifiableList(new ArrayList<>(trackIndices));
    }
}
