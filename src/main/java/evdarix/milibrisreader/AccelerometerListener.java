package evdarix.milibrisreader;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;

import com.squareup.seismic.ShakeDetector;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fentefen.lefigarov3.R;

import java.util.Random;

/**
 * Hears the phone being shaken on the pleiads screen, through the seismic shake detector: on a
 * shake, every shown magic ball brick with two medias or more switches to one of them other than
 * the first, picked at random.
 */
public final class AccelerometerListener extends ShakeDetector {

    public AccelerometerListener(PleiadsFragment fragment) {
        super(() -> shake(fragment));
    }

    private static void shake(PleiadsFragment fragment) {
        long now = System.currentTimeMillis();
        for (Object item : fragment.brickList) {
            BrickViewHolder holder = (BrickViewHolder) item;
            Brick brick = holder.brick;
            if (brick == null || brick.getType() != Brick.TYPE.MAGIC_BALL || brick.getMedias() == null || brick.getMedias().size() < 2) {
                continue;
            }
            int index = new Random().nextInt(brick.getMedias().size() - 1) + 1;
            if (index == brick.getActiveNestedItem()) {
                continue;
            }
            PleiadsMedia current = brick.getMedias().get(brick.getActiveNestedItem());
            PleiadsMedia next = brick.getMedias().get(index);
            // Watching time moves from the old media to the new one only while the brick is shown.
            if (brick.isVisible()) {
                current.setWatchingTime(current.getWatchingTime() + (now - current.getStartWatchingTime()));
                current.setVisible(false);
                next.setStartWatchingTime(now);
                next.setVisible(true);
            }
            brick.setActiveNestedItem(index);
            BrickViewBinder.bindMedia(fragment.contentWidth, holder.itemView.findViewById(R.id.media_layout), next, false);
            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getActivity(), R.animator.pleiads_fade_in);
            set.setTarget(holder.itemView.findViewById(R.id.media_layout).findViewById(R.id.image));
            set.start();
            BrickViewBinder.bindCta(fragment, holder.itemView.findViewById(R.id.clickable_media), next.getCta());
            MediaVisibilityTracker.trackPixel(fragment.getActivity(), next);
        }
    }
}
