/*
 * Forwards reversing and seeking of an AnimatorSet through a shared, stateless singleton.
 */
package evdarix.milibrisreader;

import android.animation.AnimatorSet;

public final class AnimatorUtils
{
    public static final AnimatorUtils INSTANCE = new AnimatorUtils();

    public final void reverse(AnimatorSet animatorset)
    {
        animatorset.reverse();
    }

    /**
     * Seeks the set to the given play time in milliseconds.
     */
    public final void setPlayTime(AnimatorSet animatorset, long l)
    {
        animatorset.setCurrentPlayTime(l);
    }
}
