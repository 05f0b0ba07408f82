/*
 * Static wrappers over Animator; setCurrentPlayTime2 casts its argument, so it needs an
 * AnimatorSet and throws ClassCastException for any other Animator.
 */
package evdarix.milibrisreader;

import android.animation.Animator;
import android.animation.AnimatorSet;

public abstract class AnimatorUtils2 {

	public static long getTotalDuration(Animator animator0) {
		return animator0.getTotalDuration();
	}

	public static void setCurrentPlayTime2(Animator animator0, long duration) {
		((AnimatorSet) animator0).setCurrentPlayTime(duration);
	}
}
