/*
 * Fills the shared preview layout from a body item: a thumbnail from the item's image, a duration
 * label and a caption title, each hidden when empty. On tap it records a play statistic carrying
 * the duration string. It then opens the unified video player for the item's id, passing the
 * article's share title and URL and an ads block chosen from the item's level.
 */
package fr.fentefen.lefigarov3.ui.views.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.media.R;

public class VideoFenbelixPreView extends VideoPreView {

    public VideoFenbelixPreView(Context context) {
        super(context);
    }

    public VideoFenbelixPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoFenbelixPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoFenbelixPreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(final BodyItem bodyItem, final Article article) {
        // A null item leaves the view untouched, so no labels change and no click listener is set.
        if (bodyItem != null) {
            ImageView image = findViewById(R.id.video_image);
            image.setImageResource(R.drawable.placeholder);

            // Both the image object and its URL are checked; if either is missing, the placeholder
            // set just above stays.
            if (bodyItem.getImage() != null && !TextUtils.isEmpty(bodyItem.getImage().getUrl())) {
                UtilsBase.setImage(image, bodyItem.getImage().getUrl(), true);
            }

            // Kept final so the click lambda can capture it; the formatting of the duration is
            // left to UtilsBase.
            final String durationString = UtilsBase.getDurationString(bodyItem.getDuration());

            // Visibility is set in both branches, so a label shown for an earlier item is hidden
            // again when setData is called with an item that has no duration.
            if (!TextUtils.isEmpty(durationString)) {
                findViewById(R.id.article_video_time).setVisibility(VISIBLE);
                ((TextView) (findViewById(R.id.article_video_time))).setText(durationString);

            } else {
                findViewById(R.id.article_video_time).setVisibility(GONE);
            }

            // Same show-or-hide rule for the caption title as for the duration label.
            if (!TextUtils.isEmpty(bodyItem.getCaption())) {
                findViewById(R.id.video_title).setVisibility(VISIBLE);
                ((TextView) (findViewById(R.id.video_title))).setText(bodyItem.getCaption());

            } else {
                findViewById(R.id.video_title).setVisibility(GONE);
            }

            setOnClickListener(v -> {
                // An empty duration is reported as null rather than as an empty string.
                String stat = TextUtils.isEmpty(durationString) ? null : durationString;
                sendStat(article, stat);

                String title = null;
                String url = null;
                // Without an article, the player receives a null title and a null URL.
                if (article != null) {
                    title = article.getShareTitle();
                    url = article.getUrl();
                }
                // The ads block index is 0 for a level-1 item and 1 for any other level. "VOD" and
                // the boolean flags are fixed values for this preview type.
                MediaActivityHelper.openUnifiedVideoActivity(getContext(), null, bodyItem.getId(), title, null, "VOD", false, false, true, AdsUtils.getVideoAdsBlocId(AdsUtils.getAdsId(article), bodyItem.getLevel() == 1 ? 0 : 1), url);
            });
        }
    }
}
