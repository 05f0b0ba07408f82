/*
 * Shows one gazette slide. It reads the slide at its position from the hosting GazetteActivity,
 * builds the card view that matches the slide type, themes it by story type and pads its parts for
 * the system bars. Position, visibility, push title and story type arrive as arguments and leave
 * through saveState under the same keys, so restoreState reuses populateArguments. The card view
 * receives the fragment's start, stop and visibility changes, and any WebView in the layout is
 * destroyed along with the fragment's view.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import fr.fentefen.gazette.R;
import fr.fentefen.lefigarov3.data.model.gazette.StoryType;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlideType;
import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;
import fr.fentefen.lefigarov3.ui.views.gazette.DefaultCardView;
import fr.fentefen.lefigarov3.ui.views.gazette.EndingCardView;
import fr.fentefen.lefigarov3.ui.views.gazette.FirstCardView;
import fr.fentefen.lefigarov3.ui.views.gazette.FullCardView;
import fr.fentefen.lefigarov3.ui.views.gazette.FullHtmlCardView;
import fr.fentefen.lefigarov3.ui.views.gazette.FullVideoCardView;
import fr.fentefen.lefigarov3.ui.views.gazette.QCMCardView;

/**
 * Fragment showing a single gazette card.
 * The card is taken from the hosting GazetteActivity by its position,
 * and the view used depends on the type of the slide.
 */
public class GazetteFragment extends BaseFragment {

    /**
     * Visibility handed to the card view. It is kept here so that a card built later still gets
     * the latest value from setFragmentVisible.
     */
    private boolean mIsFragmentVisible;
    private String mPushTitle;
    private int mPosition;
    /**
     * Stays null when no card is built; onStart, onStop and setFragmentVisible skip it while it is
     * null.
     */
    private DefaultCardView mView = null;
    private GazetteSlide mSlide;
    /**
     * Theme for the background, gradient and progress bar; it is REGULAR until the arguments are
     * read.
     */
    private StoryType mStoryType = StoryType.REGULAR;

    public static GazetteFragment newInstance(int position, boolean visible, String pushTitle, String storyType) {
        GazetteFragment frag = new GazetteFragment();
        Bundle b = new Bundle();
        b.putBoolean("visible", visible);
        b.putString("push_title", pushTitle);
        b.putInt("position", position);
        b.putString("story_type", storyType);
        frag.setArguments(b);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gazette, container, false);

        // Any other host leaves mSlide unchanged, which on a first creation is null, so only the
        // bare layout is returned.
        if (getActivity() instanceof GazetteActivity) {
            mSlide = ((GazetteActivity) getActivity()).getCard(mPosition);
        }
        if (mSlide == null || mSlide.getSlideType() == GazetteSlideType.UNDEFINED) {
            return v;
        }
        // Each handled slide type maps to one card view class, created with the activity as its
        // context.
        switch (mSlide.getSlideType()) {
            case PHOTO:
                mView = new FullCardView(getActivity());
                break;
            case FIRST:
                mView = new FirstCardView(getActivity());
                break;
            case HTML:
                mView = new FullHtmlCardView(getActivity());
                break;
            case VIDEO:
                mView = new FullVideoCardView(getActivity());
                break;
            case POLL:
                mView = new QCMCardView(getActivity());
                break;
            case ENDING:
                mView = new EndingCardView(getActivity());
                break;
        }

        // The story type picks the drawables, so the same slide is drawn differently in each
        // theme.
        v.findViewById(R.id.card_main_background).setBackgroundResource(mStoryType.getMainBackground());

        // Only some card layouts contain the gradient or the progress bar, so each is looked up
        // before it is styled.
        if (mView.findViewById(R.id.video_top_gradient) != null) {
            mView.findViewById(R.id.video_top_gradient).setBackgroundResource(mStoryType.getTopGradient());
        }

        if (mView.findViewById(R.id.new_story_progress) != null) {
            ProgressBar bar = mView.findViewById(R.id.new_story_progress);
            bar.setProgressDrawable(getResources().getDrawable(mStoryType.getProgressDrawable()));
        }


        if (mView != null) {

            // Data is set before the card joins the hierarchy, and the current visibility is
            // passed on at once.
            mView.setData(mSlide, mPushTitle, mStoryType);
            mView.setViewVisibility(mIsFragmentVisible);

            ((ViewGroup) v.findViewById(R.id.card_view)).addView(mView);
            // Handle the insets:
            ViewCompat.setOnApplyWindowInsetsListener(v.findViewById(R.id.card_view), (vh, insets) -> {
                // Card layouts differ by type, so each known part is padded only if present:
                // headers take the top inset, bottom bars take the bottom inset, and full-screen
                // layouts take both.
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                if (mView.findViewById(R.id.sound_layout) != null) {
                    mView.findViewById(R.id.sound_layout).setPadding(0, systemBars.top, 0, 0);
                }

                if (mView.findViewById(R.id.video_top_gradient) != null) {
                    mView.findViewById(R.id.video_top_gradient).setPadding(0, systemBars.top, 0, 0);
                }

                if (mView.findViewById(R.id.main_view_layout) != null) {
                    // This layout keeps its own left and right padding; every other padded part
                    // here has its horizontal padding reset to 0.
                    mView.findViewById(R.id.main_view_layout).setPadding(mView.findViewById(R.id.main_view_layout).getPaddingLeft(), systemBars.top,
                            mView.findViewById(R.id.main_view_layout).getPaddingRight(), systemBars.bottom);
                }

                if (mView.findViewById(R.id.video_bottom_layout) != null) {
                    mView.findViewById(R.id.video_bottom_layout).setPadding(0, 0, 0, systemBars.bottom);
                }

                if (mView.findViewById(R.id.qcm_background_layout) != null) {
                    mView.findViewById(R.id.qcm_background_layout).setPadding(0, systemBars.top, 0, systemBars.bottom);
                }

                if (mView.findViewById(R.id.gazette_ending_card) != null) {
                    mView.findViewById(R.id.gazette_ending_card).setPadding(0, systemBars.top, 0, systemBars.bottom);
                }

                if (mView.findViewById(R.id.title) != null) {
                    mView.findViewById(R.id.title).setPadding(0, systemBars.top, 0, 0);
                }

                if (mView.findViewById(R.id.credits) != null) {
                    mView.findViewById(R.id.credits).setPadding(0, systemBars.top, 0, systemBars.bottom);
                }

                if (mView.findViewById(R.id.article_detail_bottom) != null) {
                    mView.findViewById(R.id.article_detail_bottom).setPadding(0, 0, 0, systemBars.bottom);
                }
                return insets;
            });

        }

        return v;
    }


    @Override
    public void onDestroyView() {
        // The WebView, present only in some card layouts, is destroyed before super while
        // getView() can still reach it.
        if (getView() != null && getView().findViewById(R.id.webview) != null) {
            ((WebView) getView().findViewById(R.id.webview)).destroy();
        }

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mView != null) {
            mView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mView != null) {
            mView.onStop();
        }
    }

    @Override
    protected void populateArguments(Bundle b) {
        mIsFragmentVisible = b.getBoolean("visible");
        mPushTitle = b.getString("push_title");
        mPosition = b.getInt("position");
        // The story type travels as the enum constant name written by saveState and is turned back
        // into a StoryType here.
        mStoryType = StoryType.Companion.getThemeType(b.getString("story_type"));
    }

    @Override
    protected void restoreState(Bundle savedState) {
        // saveState writes the same four keys, so saved state is read exactly like the arguments.
        populateArguments(savedState);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putInt("position", mPosition);
        outState.putBoolean("visible", mIsFragmentVisible);
        outState.putString("push_title", mPushTitle);
        outState.putString("story_type", mStoryType.name());
    }

    /**
     * The flag is stored even when no card view exists, so a card built later starts with the
     * latest value.
     */
    public void setFragmentVisible(boolean isFragmentVisible) {

        this.mIsFragmentVisible = isFragmentVisible;
        if (mView != null) {
            mView.setViewVisibility(mIsFragmentVisible);
        }
    }
}
