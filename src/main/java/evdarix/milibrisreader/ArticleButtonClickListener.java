package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.article.TextToPlayState;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.session.ReaderListener;
import com.evdarix.onereader.feature.article.BaseArticleFragment;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Buttons of the article reader, by kind: 0 the toolbar's close button, 1 its title and 2 its
 * logo, 3 the bookmark button, 5 the personalize button, 6 share and 7 listen. The reader
 * listener is told of the current article's title, logo, bookmark, share and listen clicks.
 */
public final class ArticleButtonClickListener implements View.OnClickListener {
    public final BaseArticleFragment fragment;
    public final int kind;

    public ArticleButtonClickListener(BaseArticleFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return;
        }
        final PersonalizeViewModel model = fragment.viewModel;
        if (model == null) {
            return;
        }
        if (kind == 5) {
            PersonalizeDialogFragment dialog = new PersonalizeDialogFragment();
            dialog.viewModel = model;
            dialog.show(fragment.getParentFragmentManager(), PersonalizeDialogFragment.class.getSimpleName());
            return;
        }
        if (kind == 7) {
            // A started reading stops; otherwise the current article starts being read.
            TextToPlayState next = fragment.textToPlayState == TextToPlayState.STARTED ? TextToPlayState.STOPPED : TextToPlayState.STARTED;
            BaseArticleFragment.updateTextToPlayViewState(fragment, next);
            return;
        }
        IArticle article = model.currentArticle;
        ReaderListener listener = model.session.getReaderListener();
        if (article == null || listener == null) {
            return;
        }
        switch (kind) {
            case 1:
            case 2:
                listener.onArticleReaderTitleOrLogoClicked(article);
                break;
            case 3:
                // The answer is the article's new bookmark state.
                listener.onArticleBookMarkClicked(article, true, new BaseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bookmarked) {
                        model.bookmarkState.postValue(bookmarked);
                    }

                    @Override
                    public void onFailure(ReaderError error) {
                        model.errorEvent.postValue(error);
                    }
                });
                break;
            case 6:
                listener.onShareClicked(article);
                break;
            default:
                break;
        }
    }
}
