/*
 * Abstract base of the video previews. Each constructor inflates the shared preview layout into
 * this RelativeLayout, each subclass fills that layout and sets the tap action in setData, and
 * sendStat reports the tap to StatsManager.
 */
package fr.fentefen.lefigarov3.ui.views.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.media.R;

import java.util.HashMap;
import java.util.Map;

public abstract class VideoPreView extends RelativeLayout {

    public VideoPreView(Context context) {
        super(context);
        initialize(context);
    }

    public VideoPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public VideoPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(21)
    public VideoPreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to the view itself, so
     * subclasses reach R.id.video_image and the other views through their own findViewById.
     */
    private void initialize(Context context) {
        View.inflate(context, R.layout.view_video_preview, this);
    }

    public abstract void setData(BodyItem bodyItem, Article article);

    /**
     * The article entry is left out when article is null. video_play_length is always put,
     * possibly as a null value, which HashMap accepts. Both go to StatsManager under the same
     * fixed code for every preview type.
     */
    protected void sendStat(Article article, String video_play_length){
        Map<String, Object> data = new HashMap<>();
        if (article != null) {
            data.put("article", article);
        }
        data.put("video_play_length", video_play_length);
        StatsManager.handleStat(getContext(), 4004, data);
    }
}
