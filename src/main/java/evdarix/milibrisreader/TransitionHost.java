package evdarix.milibrisreader;

import java.util.ArrayList;

/** A transition that holds child transitions and is seeked by play time. */
public class TransitionHost extends TransitionNode {
    public final ArrayList<TransitionNode> nodes = new ArrayList<>();
    public final ArrayList<Object> pendingNodes = new ArrayList<>();
    public long pendingId = -1L;
    public long playTime = -1L;

    public TransitionNode nodeAt(int index) {
        return nodes.get(index);
    }

    /** Moves the play time from the old one to the new one. */
    public void updateIds(long newPlayTime, long oldPlayTime) {
        this.playTime = newPlayTime;
    }
}
