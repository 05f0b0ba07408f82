/*
 * Shows a video preview whose thumbnail URL is formatted from the body item's id. On tap it
 * records a play statistic and opens a player activity for that id.
 */
package fr.fentefen.lefigarov3.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.media.R;

public class YouTubePreView extends VideoPreView {

    /**
     * The single %s is filled with the video id by buildVideoUrl.
     */
    public static final String YOUTUBE_IMAGE_URL = "http://img.youtube.com/vi/%s/0.jpg";

    public YouTubePreView(Context context) {
        super(context);
    }

    public YouTubePreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YouTubePreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * There is no empty check here: String.format writes a null id as the text "null", e.g.
     * ".../vi/null/0.jpg".
     */
    public static String buildVideoUrl(String videoId) {
        return String.format(YOUTUBE_IMAGE_URL, videoId);
    }

    @Override
    public void setData(final BodyItem bodyItem, final Article article) {
        if (bodyItem != null) {
            ImageView image = findViewById(R.id.video_image);
            // The placeholder shows until UtilsBase.setImage replaces it with the thumbnail.
            image.setImageResource(R.drawable.placeholder);
            // A thumbnail is requested for every non-null item, because the built URL is never
            // empty.
            UtilsBase.setImage(image, buildVideoUrl(bodyItem.getId()), true);

            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null play length is sent, since no duration is read for this player.
                    sendStat(article, null);
                    MediaActivityHelper.openYouTubeActivity(getContext(), bodyItem.getId());
                }
            });
        }
    }
}
