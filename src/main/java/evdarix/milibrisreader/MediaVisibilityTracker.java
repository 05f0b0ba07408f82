/*
 * Measures how long bricks and their medias stay on screen. Each Brick or PleiadsMedia keeps a
 * visible flag, startWatchingTime and an accumulated watchingTime. updateVisibility opens an
 * interval when an item turns visible and adds its elapsed time when it turns invisible.
 * stopWatching closes every open interval at once. trackPixel fires a media's pixel tracker
 * download at most once, using the media's own flag.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Pleiads;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fentefen.lefigarov3.data.BaseDownloadService;

import java.util.ArrayList;

public abstract class MediaVisibilityTracker {

    public static void trackPixel(androidx.fragment.app.FragmentActivity activity, PleiadsMedia pleiadsMedia) {
        // A media whose wasPixelTracked flag is already set is skipped.
        if (pleiadsMedia == null || pleiadsMedia.isWasPixelTracked()) {
            return;
        }
        if (!TextUtils.isEmpty(pleiadsMedia.getPixelTracker())) {
            BaseDownloadService.startDownload(activity, pleiadsMedia.getPixelTracker());
        }
        // The flag is set even when the tracker is empty, so such a media is never checked again.
        pleiadsMedia.setWasPixelTracked(true);
    }

    // A brick or media counts as visible while the centre of its view lies strictly between 0 and screenHeight.
    public static void updateVisibility(int screenHeight, Pleiads pleiads, ArrayList list) {
        if (pleiads != null) {
            // One timestamp serves the whole pass, so all intervals opened or closed in this call
            // share the same time.
            long currentTimeMillis = System.currentTimeMillis();
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                // Every list item must be a BrickViewHolder; any other type makes the cast throw.
                BrickViewHolder holder = (BrickViewHolder) item;
                Brick brick = holder.brick;
                View itemView = holder.itemView;
                if (brick != null) {
                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    int top = location[1];
                    // Example: top 900, height 400 gives centre 1100, which is visible on a 1920
                    // screen. Top -300, height 400 gives centre -100, clamped to 0 and treated as
                    // not visible.
                    int center = itemView.getHeight() / 2 + top;
                    if (center < 0) {
                        center = 0;
                    }
                    if (center > screenHeight) {
                        center = screenHeight;
                    }
                    if (center > 0 && center < screenHeight) {
                        // The start time is set only on the false-to-true change, so repeated
                        // passes while visible keep the original start.
                        if (!holder.brick.isVisible()) {
                            holder.brick.setStartWatchingTime(currentTimeMillis);
                            holder.brick.setVisible(true);
                        }
                    } else if (holder.brick.isVisible()) {
                        Brick visibleBrick = holder.brick;
                        long watchingTime = visibleBrick.getWatchingTime();
                        // Example: start 10000, now 13500 and earlier total 2000 give 5500.
                        visibleBrick.setWatchingTime(currentTimeMillis - holder.brick.getStartWatchingTime() + watchingTime);
                        holder.brick.setVisible(false);
                    }
                    // Media tracking runs whether or not the brick itself is visible, and is
                    // skipped for null or empty media lists.
                    if (holder.brick.getMedias() != null && holder.brick.getMedias().size() > 0) {
                        switch (holder.brick.getType()) {
                            case GRID:
                            case DECISION_TREE:
                                // Grid-like bricks track at most their first two medias, each by
                                // the centre of its own view found through GRID_IDS. A null media
                                // or a missing view leaves that media unchanged.
                                for (int mediaIndex = 0; mediaIndex < holder.brick.getMedias().size() && mediaIndex < 2; mediaIndex++) {
                                    if (holder.brick.getMedias().get(mediaIndex) != null) {
                                        int[] mediaViewIds = fr.fenbelix.pleiads.data.adapters.BricksAdapter.GRID_IDS;
                                        if (itemView.findViewById(mediaViewIds[mediaIndex]) != null) {
                                            View mediaView = itemView.findViewById(mediaViewIds[mediaIndex]);
                                            int[] mediaLocation = new int[2];
                                            mediaView.getLocationOnScreen(mediaLocation);
                                            int mediaTop = mediaLocation[1];
                                            int mediaCenter = mediaView.getHeight() / 2 + mediaTop;
                                            if (mediaCenter < 0) {
                                                mediaCenter = 0;
                                            }
                                            if (mediaCenter > screenHeight) {
                                                mediaCenter = screenHeight;
                                            }
                                            if (mediaCenter > 0 && mediaCenter < screenHeight) {
                                                if (!holder.brick.getMedias().get(mediaIndex).isVisible()) {
                                                    holder.brick.getMedias().get(mediaIndex)
                                                            .setStartWatchingTime(currentTimeMillis);
                                                    holder.brick.getMedias().get(mediaIndex).setVisible(true);
                                                }
                                            } else if (holder.brick.getMedias().get(mediaIndex).isVisible()) {
                                                holder.brick.getMedias().get(mediaIndex)
                                                        .setWatchingTime(holder.brick.getMedias().get(mediaIndex)
                                                        .getWatchingTime() + (currentTimeMillis
                                                        - holder.brick.getMedias().get(mediaIndex)
                                                        .getStartWatchingTime()));
                                                holder.brick.getMedias().get(mediaIndex).setVisible(false);
                                            }
                                        }
                                    }
                                }
                                // continue moves on to the next list item.
                                continue;
                            case CARROUSEL:
                            case CUBE:
                            case DIAPORAMA_ICONS:
                            case FLIP:
                                // Carousel-like bricks track only the active nested media, and
                                // only if that index exists in the list. That media follows the
                                // brick's visible flag just updated above, not its own on-screen
                                // position.
                                if (holder.brick.getMedias().size() > holder.brick.getActiveNestedItem()
                                        && holder.brick.getMedias().get(holder.brick.getActiveNestedItem()) != null) {
                                    boolean visible = holder.brick.isVisible();
                                    Brick activeBrick = holder.brick;
                                    if (visible) {
                                        if (!activeBrick.getMedias().get(holder.brick.getActiveNestedItem()).isVisible()) {
                                            holder.brick.getMedias().get(holder.brick.getActiveNestedItem())
                                                    .setStartWatchingTime(currentTimeMillis);
                                            holder.brick.getMedias().get(holder.brick.getActiveNestedItem())
                                                    .setVisible(true);
                                        }
                                        // Turning the active media visible reuses the same
                                        // open-once rule as the brick.
                                        continue;
                                    }
                                    if (activeBrick.getMedias().get(holder.brick.getActiveNestedItem()).isVisible()) {
                                        PleiadsMedia media = holder.brick.getMedias()
                                                .get(holder.brick.getActiveNestedItem());
                                        long watchingTime = holder.brick.getMedias()
                                                .get(holder.brick.getActiveNestedItem()).getWatchingTime();
                                        media.setWatchingTime(currentTimeMillis - holder.brick.getMedias()
                                                .get(holder.brick.getActiveNestedItem()).getStartWatchingTime() + watchingTime);
                                        holder.brick.getMedias().get(holder.brick.getActiveNestedItem())
                                                .setVisible(false);
                                    }
                                }
                                continue;
                            case IMAGE:
                            case PANORAMA:
                            case VIDEO:
                                // Single-media bricks tie their first media to the brick's visible
                                // flag, opening or closing its interval with the brick.
                                if (holder.brick.getMedias().get(0) != null) {
                                    boolean visible = holder.brick.isVisible();
                                    Brick singleBrick = holder.brick;
                                    if (visible) {
                                        if (!singleBrick.getMedias().get(0).isVisible()) {
                                            holder.brick.getMedias().get(0)
                                                    .setStartWatchingTime(currentTimeMillis);
                                            holder.brick.getMedias().get(0).setVisible(true);
                                        }
                                        continue;
                                    }
                                    if (singleBrick.getMedias().get(0).isVisible()) {
                                        PleiadsMedia media = holder.brick.getMedias().get(0);
                                        long watchingTime = holder.brick.getMedias().get(0).getWatchingTime();
                                        media.setWatchingTime(currentTimeMillis
                                                - holder.brick.getMedias().get(0).getStartWatchingTime()
                                                + watchingTime);
                                        holder.brick.getMedias().get(0).setVisible(false);
                                    }
                                }
                                continue;
                            // Other brick types keep their medias untracked.
                            default:
                                continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes any open interval on the brick and on each of its medias with a single timestamp;
     * items already invisible keep their totals. A null brick is ignored, but each media entry is
     * dereferenced, so a null entry throws NullPointerException.
     */
    public static void stopWatching(Brick brick) {
        if (brick != null) {
            long currentTimeMillis = System.currentTimeMillis();
            if (brick.isVisible()) {
                brick.setWatchingTime((currentTimeMillis - brick.getStartWatchingTime()) + brick.getWatchingTime());
                brick.setVisible(false);
            }
            if (brick.getMedias() != null) {
                for (PleiadsMedia pleiadsMedia : brick.getMedias()) {
                    if (pleiadsMedia.isVisible()) {
                        pleiadsMedia.setWatchingTime((currentTimeMillis - pleiadsMedia.getStartWatchingTime()) + pleiadsMedia.getWatchingTime());
                        pleiadsMedia.setVisible(false);
                    }
                }
            }
        }
    }
}
