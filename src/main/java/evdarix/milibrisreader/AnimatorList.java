package evdarix.milibrisreader;

import android.animation.Animator;

import java.util.ArrayList;

/** The animators of a transition that are still running; each one leaves the list when it ends. */
public final class AnimatorList extends ArrayList<Animator> {
}
