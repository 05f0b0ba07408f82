/*
 * One editor-action listener shared by several screens: kind decides how target is cast and what
 * the action does. Kinds 0 to 2 always return false, leaving the action to the default handling,
 * while any other kind runs a summary search on action id 3 and returns true, consuming the event.
 */
package evdarix.milibrisreader;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdarix.onereader.feature.summary.view.SummarySearchView;

import fr.fentefen.lefigarov3.R;

import java.util.HashMap;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0: {
                AiSearchFragment fragment = ((AiSearchFragment)target);
                // Action id 6 is EditorInfo.IME_ACTION_DONE; other actions do nothing here.
                if (actionId == 6) {
                    fragment.startSearch(false);
                }
                return false;
            }
            case 1: {
                SearchFragment fragment = ((SearchFragment)target);
                // Tracks the query only on the done action and only when it has at least three
                // characters.
                if(actionId == 6 && fragment.searchEditText.getText().toString().length() >= 3) {
                    HashMap params = new HashMap();
                    params.put("query", fragment.searchEditText.getText().toString());
                    Analytics2.trackEvent(fragment.getActivity(), 26, params);
                }

                return false;
            }
            case 2: {
                View root = ((View)target);
                int[][][] drawables = HomepageFragment.gameAdDrawables;
                // Clicks the invite button for any action id, but only while its layout is
                // enabled.
                if(root.findViewById(R.id.invite_family_invite_button_layout).isEnabled()) {
                    root.findViewById(R.id.invite_family_invite_button).callOnClick();
                }

                return false;
            }
            default: {
                SummarySearchView searchView = (SummarySearchView)target;
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH.
                if(actionId == 3) {
                    searchView.search();
                }
                return true;
            }
        }
    }
}
