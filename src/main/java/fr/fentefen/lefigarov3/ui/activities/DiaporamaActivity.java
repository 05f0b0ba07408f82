package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;

import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.ClickDispatcher;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.DiaporamaPageChangeListener;
import evdarix.milibrisreader.HtmlEmbedBuilder;
import evdarix.milibrisreader.HtmlUtils;
import evdarix.milibrisreader.MultiSourcePagerAdapter;

/**
 * Full-screen gallery of an article's slide show: one page per photo, opened on the photo that
 * was tapped, and a last page back to the article. Taps show or hide the toolbar and captions.
 */
public class DiaporamaActivity extends ComponentHost {
    public final ArrayList<Object> items = new ArrayList<>();
    public Article article;
    public String articleId;
    public String currentImageUrl;
    public String adsId;
    public boolean showOnlyMainPicture;
    public int currentPosition;
    /** View.VISIBLE or View.INVISIBLE, for the toolbar and captions. */
    public int overlayVisibility = View.VISIBLE;
    public View rootView;
    public TextView authorView;
    public TextView legendView;
    public TextView pageIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle state = savedInstanceState != null ? savedInstanceState : intent.getExtras();
        if (state != null) {
            articleId = state.getString("article_id");
            currentImageUrl = state.getString("url");
            adsId = state.getString("diaporama_ads_id");
            showOnlyMainPicture = state.getBoolean("show_only_main_picture", false);
        }
        article = articleId != null ? ArticleDirectDatabase.getArticleById(this, articleId, null) : null;
        collectItems();
        if (items.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_diaporama_urls);
        rootView = getWindow().getDecorView();
        findViewById(R.id.back_button).setOnClickListener(new ClickDispatcher(this, 6));
        authorView = (TextView) findViewById(R.id.author);
        legendView = (TextView) findViewById(R.id.legend);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        legendView.setLinksClickable(true);
        legendView.setMovementMethod(LinkMovementMethod.getInstance());
        if (photoCount() < 2) {
            pageIndicator.setVisibility(View.GONE);
        }
        currentPosition = indexOfCurrentImage();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MultiSourcePagerAdapter(this, getSupportFragmentManager(), 0));
        pager.setCurrentItem(currentPosition);
        pager.addOnPageChangeListener(new DiaporamaPageChangeListener(this, pager, 0));
        updateImage();
        updateCaptions();
        updateToolbar();
    }

    /**
     * The photos of the slide show holding the tapped image (the main media's, else a body
     * slide show's), or that image alone; a last page leads back to the article.
     */
    private void collectItems() {
        if (article == null) {
            return;
        }
        List<PhotoItem> slides = null;
        if (article.getMainMedia() != null && containsImage(article.getMainMedia().getSlideShow())) {
            slides = article.getMainMedia().getSlideShow();
        } else if (article.getParts() != null) {
            for (BodyItem part : article.getParts()) {
                if (containsImage(part.getSlides())) {
                    slides = part.getSlides();
                    break;
                }
            }
        }
        if (slides == null) {
            if (article.getMainMedia() != null && isCurrentImage(article.getMainMedia().getImage())) {
                items.add(new PhotoItem(article.getMainMedia().getCaption(), article.getMainMedia().getCredit(), null, article.getMainMedia().getImage()));
            } else if (article.getParts() != null) {
                for (BodyItem part : article.getParts()) {
                    if (isCurrentImage(part.getImage())) {
                        items.add(new PhotoItem(part.getCaption(), part.getCredit(), part.getTitle(), part.getImage()));
                        break;
                    }
                }
            }
            return;
        }
        for (PhotoItem photo : slides) {
            if (!showOnlyMainPicture || photo.getImage().getUrl().equals(currentImageUrl)) {
                items.add(photo);
            }
        }
        if (!showOnlyMainPicture && items.size() > 1) {
            items.add(article);
        }
    }

    private boolean isCurrentImage(Image image) {
        return image != null && image.getUrl().equals(currentImageUrl);
    }

    private boolean containsImage(List<PhotoItem> slides) {
        if (slides == null || currentImageUrl == null) {
            return false;
        }
        for (PhotoItem photo : slides) {
            if (currentImageUrl.equals(photo.getImage().getUrl())) {
                return true;
            }
        }
        return false;
    }

    private int indexOfCurrentImage() {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof PhotoItem && ((PhotoItem) item).getImage().getUrl().equals(currentImageUrl)) {
                return i;
            }
        }
        return 0;
    }

    private int photoCount() {
        int count = 0;
        for (Object item : items) {
            if (item instanceof PhotoItem) {
                count++;
            }
        }
        return count;
    }

    /** Shows the current photo's number among the photos, e.g. 3 of 5. */
    public final void updateImage() {
        pageIndicator.setText(getString(R.string.diaporama_page, indexOfCurrentImage() + 1, photoCount()));
    }

    /** Shows the current photo's credit and caption; blank ones clear the text. */
    public final void updateCaptions() {
        Object item = items.get(currentPosition);
        if (!(item instanceof PhotoItem)) {
            return;
        }
        PhotoItem photo = (PhotoItem) item;
        String credit = photo.getCredit();
        authorView.setText(credit != null && !TextUtils.isEmpty(credit.trim()) ? getString(R.string.diaporama_author, credit) : "");
        String caption = photo.getCaption();
        if (caption != null && !TextUtils.isEmpty(caption.trim()) && getApplication() instanceof AppApplication) {
            legendView.setText(HtmlUtils.htmlToSpannable((LeFenbelixApplication) (AppApplication) getApplication(), HtmlEmbedBuilder.build(caption), true));
        } else {
            legendView.setText("");
        }
    }

    /** Shows the toolbar and captions again on a photo page, as the overlay stands. */
    public final void updateToolbar() {
        updateOverlay();
    }

    public final void updateOverlay() {
        findViewById(R.id.toolbar).setVisibility(overlayVisibility);
        findViewById(R.id.credits).setVisibility(overlayVisibility);
    }

    /** A tap on a photo shows or hides the toolbar and captions. */
    public final void onTap() {
        overlayVisibility = overlayVisibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        updateOverlay();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("article_id", articleId);
        outState.putString("url", currentImageUrl);
        outState.putString("diaporama_ads_id", adsId);
        outState.putBoolean("show_only_main_picture", showOnlyMainPicture);
    }
}
