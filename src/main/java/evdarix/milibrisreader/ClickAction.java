package evdarix.milibrisreader;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;

/**
 * A click on a view; the kind says what it does. Kind 5: "read the article" on a story card,
 * which records the click and opens the slide's related article.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 5) {
            throw new IllegalStateException("Unknown click action " + kind);
        }
        GazetteCardView card = (GazetteCardView) target;
        GazetteSlide slide = card.slide;
        Context context = card.getContext();
        if (slide == null || slide.getRelatedArticle() == null || TextUtils.isEmpty(slide.getRelatedArticle().getUrl())) {
            return;
        }
        Map<String, Object> stat = new HashMap<>();
        if (slide.getTextLayer() != null && slide.getTextLayer().getTitle() != null
                && !TextUtils.isEmpty(slide.getTextLayer().getTitle().getText())) {
            stat.put("article_title", Html.fromHtml(slide.getTextLayer().getTitle().getText()).toString());
        }
        stat.put("url", slide.getRelatedArticle().getUrl());
        stat.put("button_action", "read");
        stat.put("location", "story");
        stat.put("click_text", "Lire l\u2019article");
        StatsManager.handleStat(context, 50, stat);
        if (context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("article_url", slide.getRelatedArticle().getUrl());
            extras.put("category_id", 74097L);
            extras.put("article_from", 0);
            extras.put("do_not_open_main_activity", true);
            ((LeFenbelixApplicationInterface) context.getApplicationContext()).openActivity(context, 6, extras);
        }
    }
}
