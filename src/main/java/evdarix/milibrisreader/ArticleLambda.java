package evdarix.milibrisreader;

import com.evdarix.onereader.feature.article.BaseArticleFragment;

/**
 * Actions of an article screen run when the app comes back to the foreground (variant 2) or
 * goes to the background (variant 3): the listen button is shown again for the current
 * text-to-speech state.
 */
public final class ArticleLambda implements VoidCallback2 {
    public final BaseArticleFragment fragment;
    public final int variant;

    public ArticleLambda(BaseArticleFragment fragment, int variant) {
        this.fragment = fragment;
        this.variant = variant;
    }

    @Override
    public Object invoke() {
        if (fragment.getPersonalizeBinding() != null) {
            BaseArticleFragment.updateTextToPlayViewState(fragment, fragment.textToPlayState);
        }
        return kotlin.Unit.INSTANCE;
    }
}
