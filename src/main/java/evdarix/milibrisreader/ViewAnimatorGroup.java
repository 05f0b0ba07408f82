package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * View animations started together and reported as one.
 */
public final class ViewAnimatorGroup {
    public final ArrayList animators = new ArrayList();
    public GroupAnimationListener listener;
    public boolean running;
}
