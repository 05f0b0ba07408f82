/*
 * Shows one story slide, taken by position from the hosting GazetteActivity's slide list.
 * Position, visibility, push title and story type come from the arguments or from saved state,
 * using the keys that saveState writes. onCreateView builds a card view for the slide type,
 * applies theme resources from storyType and binds the title, credits, image and related article,
 * including a bookmark state read from the article content provider. onStart, onStop and
 * setVisible then forward to the card. setVisible also counts survey showings in shared
 * preferences.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.gazette.StoryType;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlideType;
import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;

import java.util.ArrayList;

public class GazetteStoryFragment extends BaseFragment {
    /**
     * Stays null when the position is out of range or the activity is not a GazetteActivity; in
     * that case onCreateView returns only the inflated layout.
     */
    public GazetteSlide slide;
    public int position;
    public boolean visible;
    public String pushTitle;
    public GazetteCardView slideView = null;
    public StoryType storyType = StoryType.REGULAR;

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        visible = savedInstanceState.getBoolean("visible");
        pushTitle = savedInstanceState.getString("push_title");
        position = savedInstanceState.getInt("position");
        storyType = StoryType.Companion.getThemeType(savedInstanceState.getString("story_type"));
    }

    @Override
    public final void readArguments(Bundle arguments) {
        restoreState(arguments);
    }

    @Override
    public final void saveState(Bundle outState) {
        outState.putInt("position", position);
        outState.putBoolean("visible", visible);
        outState.putString("push_title", pushTitle);
        // Saves the enum name so restoreState can map it back.
        outState.putString("story_type", storyType.name());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gazette, container, false);

        if (getActivity() instanceof GazetteActivity) {
            GazetteActivity activity = (GazetteActivity) getActivity();

            ArrayList items = activity.slides;
            // Every condition must hold: a non-null list, position in range, and a GazetteSlide
            // element. Any other case leaves slide null.
            slide = items != null && items.size() > position && position >= 0 && items.get(position) != null && items.get(position) instanceof GazetteSlide
                    ? (GazetteSlide) items.get(position) : null;
        }

        if (slide != null && slide.getSlideType() != GazetteSlideType.UNDEFINED) {
            switch (slide.getSlideType()) {
                case PHOTO:
                    slideView = new GazettePhotoView(getActivity());
                    break;
                case VIDEO:
                    // The Handler binds to the looper of the calling thread, which is the main
                    // thread during onCreateView.
                    GazetteVideoView video = new GazetteVideoView(getActivity());
                    video.handler = new Handler();
                    video.autoPlay = true;
                    video.progressUpdater = new ViewActionRunnable(video, 22);
                    slideView = video;
                    break;
                case HTML:
                    GazetteHtmlView html = new GazetteHtmlView(getActivity());
                    html.showTitle = true;
                    html.loaded = false;
                    slideView = html;
                    break;
                case POLL:
                    GazettePollView poll = new GazettePollView(getActivity());
                    poll.voted = false;
                    poll.showResults = true;
                    slideView = poll;
                    break;
                case ENDING:
                    slideView = new GazetteEndingView(getActivity());
                    break;
                case SURVEY:
                    slideView = new GazetteSurveyView(getActivity());
                    break;
                case FIRST:
                    slideView = new GazetteFirstCardView(getActivity());
                    break;
                default:
                    break;
            }

            //set dynamic resources
            View mainBg = view.findViewById(R.id.card_main_background);
            // Theme resources are chosen by storyType, so the background, top gradient and
            // progress drawable follow the restored story type.
            mainBg.setBackgroundResource(storyType.getMainBackground());

            // Only layouts that contain these views get them themed; the lookups guard card types
            // that lack them.
            if (slideView.findViewById(R.id.video_top_gradient) != null) {
                slideView.findViewById(R.id.video_top_gradient).setBackgroundResource(storyType.getTopGradient());
            }

            if (slideView.findViewById(R.id.new_story_progress) != null) {
                Drawable progressDrawable = getResources().getDrawable(storyType.getProgressDrawable());
                ((ProgressBar) slideView.findViewById(R.id.new_story_progress)).setProgressDrawable(progressDrawable);
            }

            if (slideView != null) {
                slideView.slide = slide;
                // Clears any animation items from an earlier bind before the card is filled for
                // this slide.
                slideView.animationItems.clear();
                if (storyType != null) {
                    slideView.storyType = storyType;
                }

                GazetteSlide cardSlide = slideView.slide;
                if (cardSlide != null) {
                    if (slideView.titleView != null) {
                        // The title is rendered as HTML when the text layer has non-empty title
                        // text; otherwise the title view is hidden.
                        if (cardSlide.getTextLayer() != null && slideView.slide.getTextLayer().getTitle() != null
                                && !TextUtils.isEmpty(slideView.slide.getTextLayer().getTitle().getText())) {
                            slideView.titleView.setText(Html.fromHtml(slideView.slide.getTextLayer().getTitle().getText()));
                        } else {
                            slideView.titleView.setVisibility(View.GONE);
                        }
                    }

                    // Credits are shown only when the media has a credit and the card layout
                    // contains a credits view.
                    if (slideView.slide.getMedia() != null && !TextUtils.isEmpty(slideView.slide.getMedia().getCredit())
                            && slideView.findViewById(R.id.credits) != null) {
                        slideView.findViewById(R.id.credits).setVisibility(View.VISIBLE);
                        ((TextView) slideView.findViewById(R.id.credits)).setText(Html.fromHtml(slideView.slide.getMedia().getCredit()));
                    }
                }

                slideView.bindImage();

                // The related article block is filled only when the card has an article_detail
                // view and the article has a non-empty URL.
                if (slideView.slide != null && slideView.findViewById(R.id.article_detail) != null) {
                    if (slideView.slide.getRelatedArticle() != null && !TextUtils.isEmpty(slideView.slide.getRelatedArticle().getUrl())) {
                        if (!TextUtils.isEmpty(slideView.slide.getRelatedArticle().getTitle())) {
                            ((TextView) slideView.findViewById(R.id.article_detail_text))
                                    .setText(Html.fromHtml(slideView.slide.getRelatedArticle().getTitle()));
                        }

                        slideView.findViewById(R.id.article_detail_clickable).setOnClickListener(new ClickAction(slideView, 5));

                        View bookmark = slideView.findViewById(R.id.article_detail_bookmark);
                        if (bookmark != null) {
                            Context context = slideView.getContext();
                            String url = slideView.slide.getRelatedArticle().getUrl();
                            // The article is bookmarked when a favourite entry exists for its url
                            boolean favourite = true;
                            Cursor cursor = null;
                            try {
                                // The selection compares favourite_timestamp with "0", so any
                                // positive timestamp marks a favourite.
                                cursor = context.getContentResolver()
                                        .query(ArticleColumns.CONTENT_URI, new String[]{""},
                                                "url = ? AND favourite_timestamp > ?",
                                                new String[]{url, String.valueOf(0)}, null);
                                if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
                                    favourite = false;
                                }
                            } catch (Exception exception) {
                                // The exception is reported only when the application implements
                                // the expected interface; in every case the article is treated as
                                // not bookmarked.
                                if (context != null && context.getApplicationContext() instanceof fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface) {
                                    CrashReporter.logException(exception);
                                }
                                favourite = false;
                            } finally {
                                // Closes the cursor on every path, including after an exception.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                            bookmark.setSelected(favourite);
                            bookmark.setOnClickListener(new ClickDispatcher3(14, slideView, bookmark));
                            // The bookmark control is hidden when no user is logged in.
                            bookmark.setVisibility(AppState.currentUser == null ? View.GONE : View.VISIBLE);
                        }
                    }

                    slideView.updateArticleDetail();
                }

                slideView.onBound();
                // Visibility is applied after binding so the card starts in the state that was
                // restored or passed in.
                slideView.setViewVisibility(visible);
                ((ViewGroup) view.findViewById(R.id.card_view)).addView(slideView);
                ViewInsetsHelper.setInsetsListener(view.findViewById(R.id.card_view), new DispatchAdapter(this, 20));
            }
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Destroys a WebView found in the layout before the base class tears the view down.
        if (getView() != null && getView().findViewById(R.id.webview) != null) {
            ((WebView) getView().findViewById(R.id.webview)).destroy();
        }

        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (slideView != null) {
            // Forwards onStart to the card's bindLinks; it is skipped when no card was built.
            slideView.bindLinks();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (slideView != null) {
            // Forwards onStop to the card's bindCaption when a card exists.
            slideView.bindCaption();
        }
    }

    /**
     * Stores the flag before the survey check so that later restores and saveState see the new
     * value.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;

        if (getActivity() != null && slide != null && slide.getSlideType() == GazetteSlideType.SURVEY) {
            // This cast relies on slide being non-null, which onCreateView sets only when the
            // activity was a GazetteActivity.
            GazetteActivity activity = (GazetteActivity) getActivity();
            boolean tracked = activity.tracked;
            // The activity-wide flag is read and then set, so only the first call on an activity
            // instance increments the counter.
            activity.tracked = true;

            if (!tracked) {
                Context context = getActivity();

                if (context != null) {
                    SharedPreferences settings = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                    // A stored count of 2 becomes 3. The last-shown time is written in the same
                    // edit.
                    int count = settings.getInt("fr.fentefen.lefigarov3.settings.gazette_survey_number_of_shown", 0) + 1;

                    settings.edit()
                            .putInt("fr.fentefen.lefigarov3.settings.gazette_survey_number_of_shown", count)
                            .putLong("fr.fentefen.lefigarov3.settings.gazette_survey_last_shown", System.currentTimeMillis())
                            .apply();
                }
            }
        }

        if (slideView != null) {
            // Passes the new visibility to the card, if one was built.
            slideView.setViewVisibility(this.visible);
        }
    }
}
