/*
 * Shows a video preview whose thumbnail URL is built from the body item's id. On tap it records a
 * play statistic through the base class and opens a dedicated player activity with the same id.
 */
package fr.fentefen.lefigarov3.ui.views.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.media.R;

public class DailyMotionPreView extends VideoPreView {

    public DailyMotionPreView(Context context) {
        super(context);
    }

    public DailyMotionPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyMotionPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DailyMotionPreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns an empty string for a null or empty id, so the caller can test the result with
     * TextUtils.isEmpty. Otherwise it appends the id to a fixed thumbnail path, e.g. id "abc"
     * gives ".../thumbnail/video/abc".
     */
    public static String buildVideoUrl(String videoId) {
        String url = "";
        if (!TextUtils.isEmpty(videoId)) {
            url = "http://www.dailymotion.com/thumbnail/video/" + videoId;
        }
        return url;
    }

    @Override
    public void setData(final BodyItem bodyItem, final Article article) {
        // A null item leaves the view as it was, with no image change and no click listener set.
        if (bodyItem != null) {
            ImageView image = findViewById(R.id.video_image);
            // The placeholder is set before any load, so it remains the image when the id is empty
            // and replaces whatever an earlier setData call put there.
            image.setImageResource(R.drawable.placeholder);

            String videoUrl = buildVideoUrl(bodyItem.getId());
            if (!TextUtils.isEmpty(videoUrl)) {
                UtilsBase.setImage(image, videoUrl, true);
            }

            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null play length is sent because no duration is known for this player.
                    sendStat(article, null);
                    MediaActivityHelper.openDailymotionActivity(getContext(), bodyItem.getId());
                }
            });
        }
    }
}
