/*
 * Search screen fragment that hosts a HomepageFragment in its category container and binds the
 * search box and the back, voice and close buttons. It keeps the query under the "search" key when
 * reading arguments and when saving and restoring state. A query of at least 3 characters counts
 * as a real search: shorter ones keep focus and the keyboard, and getSearchQuery returns null for
 * them. query must be non-null before onCreateView and onActivityCreated run, since both read its
 * length. Voice results arrive through onActivityResult and go through setQuery like any other
 * text.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class SearchFragment extends BaseFragment implements ParentListener {
    public String query;
    public final TaskRunnable2 taskRunnable = new TaskRunnable2(this, 23);
    public EditText searchEditText;
    public HomepageFragment homepageFragment;
    public final Handler handler = new Handler();
    public boolean voiceSearchAvailable = false;

    public static SearchFragment newInstance(String query) {
        SearchFragment fragment = new SearchFragment();
        Bundle arguments = new Bundle();
        arguments.putString("search", query);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Needs searchEditText to be bound, so it can only run after onCreateView; onStop relies on
     * this.
     */
    public final void hideKeyboard() {
        ((InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public final void readArguments(Bundle bundle) {
        this.query = bundle.getString("search");
    }

    @Override
    public final void restoreState(Bundle bundle) {
        this.query = bundle.getString("search");
    }

    @Override
    public final void saveState(Bundle bundle) {
        bundle.putString("search", this.query);
    }

    @Override
    public final String getSearchQuery() {
        View view = this.getView();
        String result = null;
        if (view != null) {
            EditText editText = this.searchEditText;
            result = null;
            if (editText != null) {
                // Example: "ab" gives null while "abc" gives "abc". null is also returned before
                // the view or the edit text exists.
                result = this.searchEditText.getText().toString().length() >= 3 ? this.searchEditText.getText().toString() : null;
            }
        }

        return result;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.searchEditText.setText(this.query);
        // Places the cursor after the last character, for example at index 4 for "news".
        this.searchEditText.setSelection(this.query.length());
        if (this.query.length() < 3) {
            ((InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.searchEditText, InputMethodManager.SHOW_IMPLICIT);
            this.searchEditText.requestFocus();
        } else {
            this.hideKeyboard();
        }

        boolean available;
        // Voice search counts as available when at least one activity resolves the speech
        // recognition intent.
        if (this.getActivity().getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() > 0) {
            available = true;
        } else {
            available = false;
        }

        this.voiceSearchAvailable = available;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5346 with RESULT_OK (-1) is handled. The first recognition result
        // becomes the query, and an empty list changes nothing.
        if (requestCode == 5346 && resultCode == -1) {
            ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (results.size() > 0) {
                this.setQuery(results.get(0));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_search, container, false);
        FragmentTransaction transaction = AnalyticsParams.beginTransaction(this.getChildFragmentManager());
        // Fails fast unless the activity is hosted by the app's own Application class.
        ((LeFenbelixApplication)this.getActivity().getApplication()).getClass();
        this.homepageFragment = HomepageFragment.newInstance(74091L, true);
        transaction.replace(R.id.category_container, this.homepageFragment, null);
        // Committing with state loss allowed keeps the transaction from being rejected if the
        // state has already been saved.
        transaction.commitAllowingStateLoss();
        view.findViewById(R.id.back).setOnClickListener(new SearchClickListener(this, 0));
        this.searchEditText = view.findViewById(R.id.search_edit_text);
        if (this.query.length() < 3) {
            this.searchEditText.requestFocus();
        }

        this.searchEditText.addTextChangedListener(new SwitchingTextWatcher(this, 7));
        this.searchEditText.setOnEditorActionListener(new EditorActionHandler(this, 1));
        // Sets bit 524288 in the input type only when it is missing, keeping every other bit: an
        // input type of 1 becomes 524289.
        if ((this.searchEditText.getInputType() & 524288) != 524288) {
            TextView editText = this.searchEditText;
            editText.setInputType(524288 | editText.getInputType());
        }

        this.searchEditText.setOnLongClickListener(new SearchLongClickListener(this));
        view.findViewById(R.id.voice_search).setOnClickListener(new SearchClickListener(this, 1));
        view.findViewById(R.id.close).setOnClickListener(new SearchClickListener(this, 2));
        View topBar = view.findViewById(R.id.top_bar_layout);
        // The top bar gets an insets listener built around the whole root view.
        ViewRunnable insetsRunnable = new ViewRunnable(view, 2);
        WeakHashMap tags = ViewTagStore.tags;
        ViewHelper.setInsetsListener(topBar, insetsRunnable);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Context context = this.getActivity();
        int defaultAction = ArticleDatabaseService.DEFAULT_ACTION;

        // Starts ArticleDatabaseService with a TEXT extra of 6 when the view is destroyed; any
        // failure to start it is ignored.
        try {
            Intent intent = new Intent(context, ArticleDatabaseService.class);
            intent.putExtra("android.intent.extra.TEXT", 6);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics2.trackEvent(this.getActivity(), 25, null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.hideKeyboard();
    }

    @Override
    public final void setQuery(String text) {
        // Setting the text also fires the SwitchingTextWatcher attached in onCreateView.
        this.searchEditText.setText(text);
        this.searchEditText.setSelection(text.length());
        this.hideKeyboard();
    }
}
