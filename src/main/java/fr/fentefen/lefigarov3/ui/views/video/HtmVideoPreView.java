/*
 * A video preview that shows a still image and, when tapped, opens the video URL in a web view
 * through MediaActivityHelper. The override that takes a graphql body item pulls the video URL and
 * an optional image URL from it, then passes them to the five-argument setData. That method does
 * not use its section, article or origin arguments.
 */
package fr.fentefen.lefigarov3.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.media.R;

public class HtmVideoPreView extends VideoPreView {

    public HtmVideoPreView(Context context) {
        super(context);
    }

    public HtmVideoPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmVideoPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HtmVideoPreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(BodyItem bodyItem, fr.fentefen.lefigarov3.data.model.graphql.Article article) {
        // A null body item leaves the view untouched, with no image and no click listener set.
        if (bodyItem != null) {
            setData(bodyItem.getUrl(), null, null, 0, bodyItem.getImage() != null ? bodyItem.getImage().getUrl() : null);
        }
    }

    public void setData(final String videoUrl, String sectionId, final Article article, int from, String imageUrl) {
        ImageView videoImage = findViewById(R.id.video_image);
        // The placeholder goes in first so the previous image is replaced before
        // UtilsBase.setImage is asked for the new one, even when imageUrl is null.
        videoImage.setImageResource(R.drawable.placeholder);

        UtilsBase.setImage(videoImage, imageUrl, true);
        // Each call replaces the listener, so a tap opens the videoUrl captured by the latest
        // call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaActivityHelper.openVideoWebViewActivity(getContext(), videoUrl);
            }
        });
    }
}
