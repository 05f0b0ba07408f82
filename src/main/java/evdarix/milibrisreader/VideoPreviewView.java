/*
 * Relative layout that inflates a video preview layout and fills it from a body item according to
 * the style passed in. Style 0 builds a thumbnail address from the item id. Style 1 loads the
 * item's own image and shows its duration and caption. Any other style builds a thumbnail address
 * from the id in a different form. Each style installs a click listener that carries this view,
 * the article and the item, and trackVideoPlay sends an analytics event with the article and the
 * play length.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;

import java.util.HashMap;

public final class VideoPreviewView extends RelativeLayout {

    public final static int KIND_DAILYMOTION = 0;

    /**
     * Assigned 0 in the static block below, the same value as the style handled by the first case.
     */
    public final static int DEFAULT_KIND;

    static {
        DEFAULT_KIND = 0;
    }

    public final int style;

    public VideoPreviewView(Context context, int style) {
        super(context);
        this.style = style;
        // Inflation happens in the constructor, so the findViewById lookups in bindVideoItem can
        // find the child views.
        inflate(context, R.layout.view_video_preview, this);
    }

    public final void trackVideoPlay(Article article, String duration) {

        HashMap<String, Object> params = new HashMap<>();

        // A null article is left out of the map, while the duration is always put, even when it is
        // null.
        if (article != null) {
            params.put("article", article);
        }
        params.put("video_play_length", duration);

        Analytics2.trackEvent(getContext(), 4004, params);
    }

    public final void bindVideoItem(BodyItem body, final Article article) {

        switch (style) {
            case KIND_DAILYMOTION:
                // Each branch resets the image to the placeholder before any load starts.
                ImageView imageView = (ImageView) findViewById(R.id.video_image);
                imageView.setImageResource(R.drawable.placeholder);

                // load the thumbnail from the video id
                String img = "";
                // With an empty id no address is built and no load starts, so the placeholder
                // stays.
                if (!TextUtils.isEmpty(body.getId())) {
                    img = ViewFinder.concat("http://www.dailymotion.com/thumbnail/video/", body.getId());
                }

                if (!TextUtils.isEmpty(img)) {
                    AppHelper.loadImage(imageView, img, R.drawable.placeholder);
                }

                setOnClickListener(new ClickHandler(2, this, article, body));

                break;

            // default sits before case 1 but only handles styles other than 0 and 1; it ends with
            // break, so it never runs into case 1.
            default:
                ImageView imageView1 = (ImageView) findViewById(R.id.video_image);
                imageView1.setImageResource(R.drawable.placeholder);

                // There is no empty-id check in this branch: an empty id still triggers a load,
                // and a null id becomes the text null inside the address.
                AppHelper.loadImage(imageView1, "http://img.youtube.com/vi/" + body.getId() + "/0.jpg", R.drawable.placeholder);

                setOnClickListener(new ClickHandler(7, this, article, body));

                break;

            case 1:
                ImageView imageView2 = (ImageView) findViewById(R.id.video_image);
                imageView2.setImageResource(R.drawable.placeholder);
                // Loading needs both a non-null image and a non-empty URL.
                if (body.getImage() != null && !TextUtils.isEmpty(body.getImage().getUrl())) {
                    AppHelper.loadImage(imageView2, body.getImage().getUrl(), R.drawable.placeholder);
                }
                // The formatted duration is computed once and used both for the time label and by
                // the click listener.
                final String videoDurationFormat = AppHelper.formatDuration(body.getDuration());
                // An empty formatted duration hides the time label instead of showing blank text.
                if (!TextUtils.isEmpty(videoDurationFormat)) {
                    findViewById(R.id.article_video_time).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.article_video_time)).setText(videoDurationFormat);
                } else {
                    findViewById(R.id.article_video_time).setVisibility(GONE);
                }

                // The caption label is likewise shown only when the caption is non-empty.
                if (!TextUtils.isEmpty(body.getCaption())) {
                    findViewById(R.id.video_title).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.video_title)).setText(body.getCaption());
                } else {
                    findViewById(R.id.video_title).setVisibility(GONE);
                }
                // Only this style passes the formatted duration to its click listener.
                setOnClickListener(new DurationClickListener(this, videoDurationFormat, article, body));
        }
    }
}
