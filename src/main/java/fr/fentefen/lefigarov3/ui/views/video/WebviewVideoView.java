/*
 * Shows a video preview that keeps the placeholder image. On tap it records a play statistic and
 * opens the body item's URL in a web view video activity.
 */
package fr.fentefen.lefigarov3.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.media.R;

public class WebviewVideoView extends VideoPreView {

    public WebviewVideoView(Context context) {
        super(context);
    }

    public WebviewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebviewVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebviewVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(final BodyItem bodyItem, final Article article) {
        // A null item sets nothing, not even the click listener.
        if (bodyItem != null) {
            ImageView image = findViewById(R.id.video_image);
            // No thumbnail is loaded for this type, so the placeholder is the final image.
            image.setImageResource(R.drawable.placeholder);

            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null play length is sent, since no duration is read for this type.
                    sendStat(article, null);
                    // The item's URL is passed here, whereas the other previews in this package
                    // pass the item's id.
                    MediaActivityHelper.openVideoWebViewActivity(getContext(), bodyItem.getUrl());
                }
            });
        }
    }
}
