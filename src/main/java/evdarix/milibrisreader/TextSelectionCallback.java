package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.ActivityHelper;

/**
 * The selection menu of an article paragraph: search the selected text and, where the article
 * allows it (not from source 12), report a mistake in it. Items are told apart by their titles.
 */
public final class TextSelectionCallback implements ActionMode.Callback {
    public final HtmlUtils renderer;
    public final ViewGroup parent;
    public final TextView view;

    public TextSelectionCallback(HtmlUtils renderer, ViewGroup parent, TextView view) {
        this.renderer = renderer;
        this.parent = parent;
        this.view = view;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(parent.getResources().getString(R.string.article_menu_search));
        if (renderer.article != null && renderer.article.canShowReportMistake(parent.getContext()) && renderer.index != 12) {
            menu.add(parent.getResources().getString(R.string.article_signal_error_label_short));
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        String title = item.getTitle().toString();
        if (title.equals(parent.getResources().getString(R.string.article_menu_search))) {
            String key = selectedText();
            if (!TextUtils.isEmpty(key)) {
                ActivityHelper.openSearchActivity(parent.getContext(), key);
            }
            mode.finish();
            return true;
        }
        if (title.equals(parent.getResources().getString(R.string.article_signal_error_label_short))) {
            String text = selectedText();
            if (!TextUtils.isEmpty(text) && renderer.fragment != null) {
                renderer.fragment.openReportMistake(text);
            }
            mode.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The menu keeps no state to clear.
    }

    /** The selection, trimmed; its ends may come reversed. An unfocused view gives "". */
    private String selectedText() {
        if (!view.isFocused()) {
            return "";
        }
        int start = Math.max(0, Math.min(view.getSelectionStart(), view.getSelectionEnd()));
        int end = Math.max(0, Math.max(view.getSelectionStart(), view.getSelectionEnd()));
        return view.getText().subSequence(start, end).toString().trim();
    }
}
