/*
 * Runs the streamed AI question-and-answer search screen. A typed or suggested question passes
 * through getSearchQuery, then startSearch moves the search bar into its results position and
 * opens a server-sent event stream on the shared ApiClient. items backs MixedItemAdapter and is
 * reset to a single type-2 row for each search. Every new search and onDestroyView bump requestId,
 * and each stream callback is built with the value current when it started, so older work carries
 * a stale number. The last query in search survives recreation through the arguments and
 * saved-state bundles.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.AIItem;
import fr.fentefen.lefigarov3.data.model.AISearchInput;
import fr.fentefen.lefigarov3.data.model.helper.AISearchAdapterItem;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class AiSearchFragment extends BaseFragment implements ParentListener {
    public MixedItemAdapter adapter;
    public EditText inputEdit;

    /**
     * Rows for the results list. A non-empty list at onCreateView means a search already ran, so
     * the recreated view opens in the results layout.
     */
    public final ArrayList items;
    public final StringBuilder answerBuffer;
    public final ApiClient client;
    public final Handler resetHandler;
    public final Handler uiHandler;
    /**
     * Holds -1 until feedback is sent, then the requestId that the feedback answered.
     */
    public int feedbackId;
    public int pendingCount;
    /**
     * Request counter that only grows: it goes up twice per startSearch and once per
     * onDestroyView.
     */
    public int requestId;
    /**
     * Last submitted query, starting empty. getSearchQuery rejects input equal to it, so the same
     * question is not sent twice in a row.
     */
    public String search = "";

    public AiSearchFragment() {
        Handler handler = new Handler(Looper.getMainLooper());
        this.uiHandler = handler;
        this.resetHandler = new Handler(Looper.getMainLooper());
        this.client = new ApiClient();

        this.answerBuffer = new StringBuilder();
        this.requestId = 0;
        this.feedbackId = -1;
        this.items = new ArrayList();
        this.pendingCount = 0;
    }

    /**
     * Stores search under the "search" key, which readArguments later copies back into the field.
     */
    public static AiSearchFragment newInstance(String search) {
        AiSearchFragment fragment = new AiSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Logs the clicked source with its title, id, search term and whether it came from the overlay
     * or the list, then asks the application to open the item's URL. Nothing happens, not even
     * logging, when the activity is null or its application context does not implement
     * LeFenbelixApplicationInterface.
     */
    public static void trackSourceClick(FragmentActivity activity, AIItem item, boolean fromOverlay, String searchTerm) {
        if (activity != null && activity.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
            HashMap map = MapUtils.singleEntryMap("feature", "search_perplexity");
            map.put("click_text", item.getTitle());
            map.put("location", fromOverlay ? "search_sources_overlay" : "search_sources_list");
            map.put("graphql_id", item.getGId());
            map.put("search_term", searchTerm);
            AnalyticsTracker.trackEvent(activity, 48, map);
            HashMap urlParams = new HashMap<>();
            urlParams.put("url", item.getUrl());
            ((LeFenbelixApplication) (LeFenbelixApplicationInterface) activity.getApplicationContext()).openActivity(activity, 17, urlParams);
        }
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays up.
     * Needs an attached activity and a non-null inputEdit.
     */
    public final void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 2);
    }

    /**
     * Does nothing unless getSearchQuery returns text. fromRecommendation only changes the logged
     * location.
     */
    public final void startSearch(boolean fromRecommendation) {
        String query = getSearchQuery();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        HashMap map = MapUtils.pairEntryMap("feature", "search_perplexity", "search_term", query);
        map.put("location", fromRecommendation ? "select_recommendation" : "search_bar");
        AnalyticsTracker.trackEvent(getActivity(), 138, map);
        // Set before the request is built, so an identical repeat is rejected at once.
        this.search = query;
        if (getView() != null) {
            layoutSearchBar(getView());
        }
        hideKeyboard();

        // Drop any running request and its partial answer before starting a new one.
        this.requestId++;
        this.client.cancelCall();
        this.answerBuffer.setLength(0);
        this.items.clear();
        setLoading(false);
        MixedItemAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }

        // Second bump. With requestId 4 on entry, the reset above makes it 5 and this line makes
        // it 6; only 6 goes to the callback, so the cleared request and all earlier ones hold
        // smaller numbers.
        int currentRequest = ++this.requestId;
        this.answerBuffer.setLength(0);
        this.items.clear();
        // One type-2 row is shown while the stream is pending. This relies on adapter, which
        // onActivityCreated creates.
        this.items.add(new AISearchAdapterItem(2, null));
        this.adapter.notifyDataSetChanged();
        setLoading(true);

        ApiClient apiClient = this.client;
        // Trimmed only for the request. search keeps the raw text, so "paris " and "paris" count
        // as different queries.
        String question = query.trim();
        SearchCallback callback = new SearchCallback(this, currentRequest);
        // Cancelling the old call and storing the new one under the client's monitor means other
        // code synchronized on the same client never sees the switch half done.
        synchronized (apiClient) {
            apiClient.cancelCall();
            UrlBuilder urlBuilder = new UrlBuilder();
            // The base comes from the system property fenbelix.searchassistant.server when it is
            // set, and "ask" is appended, so the base must end with a slash.
            urlBuilder.parse(null, System.getProperty("fenbelix.searchassistant.server", "https://api-search-assistant.example/") + "ask");
            UrlBuilder queryBuilder = urlBuilder.build().newBuilder();
            queryBuilder.addQueryParameter("question", question);
            ParsedUrl url = queryBuilder.build();
            Map tags = new LinkedHashMap<>();
            HeaderListBuilder headersBuilder = new HeaderListBuilder(1);
            // Asks for a server-sent event stream, matching newEventStream below.
            headersBuilder.set("Accept", "text/event-stream");
            headersBuilder.set("Origin", ApiClient.origin);
            HeaderList headers = headersBuilder.build();
            byte[] emptyBytes = new byte[0];
            Map requestTags;
            if (tags.isEmpty()) {
                requestTags = Collections.emptyMap();
            } else {
                requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            HttpRequest request = new HttpRequest(url, "GET", headers, null, requestTags);
            // The callback is wrapped with the client in SearchFailureHandler, and the call is
            // kept in apiClient.call so a later search or onDestroyView can cancel it.
            apiClient.call = apiClient.client.newEventStream(request, new SearchFailureHandler(apiClient, callback));
        }
    }

    /**
     * Logs the switch, then replaces the container with the classic SearchFragment seeded with the
     * current search. The transaction goes on the back stack, so Back returns here;
     * commitAllowingStateLoss lets it commit after state was saved, at the cost of losing it if
     * the activity is restored.
     */
    public final void openClassicSearch() {
        HashMap map = MapUtils.pairEntryMap("feature", "search", "click_text", "rechercher un article");
        map.put("location", "search_back_to_classic");
        AnalyticsTracker.trackEvent(getActivity(), 48, map);
        SearchFragment searchFragment = SearchFragment.newInstance(this.search);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, searchFragment, null);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Moves the edit field into its results container, lifts it with the default elevation, and
     * hides the initial and error panels. Runs on each search and when a view is recreated while
     * items already exist.
     */
    public final void layoutSearchBar(View view) {
        View searchEditLayout = view.findViewById(R.id.search_edit_layout);
        ViewGroup searchEditNewContainerInner = (ViewGroup) view.findViewById(R.id.search_edit_new_container_inner);
        // Reparent only when needed: adding a view that still has a parent throws
        // IllegalStateException.
        if (searchEditLayout.getParent() != searchEditNewContainerInner) {
            ((ViewGroup) searchEditLayout.getParent()).removeView(searchEditLayout);
            searchEditNewContainerInner.addView(searchEditLayout);
        }
        float dimension = getResources().getDimension(R.dimen.default_elevation);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewCompat.setElevation(searchEditLayout, dimension);
        view.findViewById(R.id.search_ai_initial).setVisibility(View.GONE);
        view.findViewById(R.id.ai_error).setVisibility(View.GONE);
        view.findViewById(R.id.ai_search_go).setSelected(false);
    }

    /**
     * Logs "oui" or "non" with the search term, records the current requestId in feedbackId, and
     * hides the feedback prompt.
     */
    public final void sendFeedback(View view, boolean useful) {
        HashMap map = MapUtils.singleEntryMap("feature", "search_perplexity");
        map.put("click_text", useful ? "oui" : "non");
        map.put("location", "search_feedback");
        map.put("button_action", "feedback");
        map.put("search_term", this.search);
        AnalyticsTracker.trackEvent(getActivity(), 50, map);
        this.feedbackId = this.requestId;
        view.findViewById(R.id.ai_search_useful_layout).setVisibility(View.GONE);
    }

    /**
     * Skips silently when no view exists, so startSearch and onDestroyView can call it in any
     * state.
     */
    public final void setLoading(boolean z) {
        View view2 = getView();
        if (view2 != null) {
            view2.findViewById(R.id.ai_search_loading).setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns null when there is no view or field, for input under three characters, or for text
     * equal to search. For example, "ab" gives null, and submitting "paris" twice gives null the
     * second time.
     */
    @Override
    public final String getSearchQuery() {
        if (getView() == null || this.inputEdit == null) {
            return null;
        }
        String string2 = this.inputEdit.getText().toString();
        if ((string2.length() < 3) || string2.equals(this.search)) {
            return null;
        }
        return string2;
    }

    /**
     * Creates the adapter and restores search into the field with the cursor at the end. A search
     * under three characters shows the keyboard (flag 1 is SHOW_IMPLICIT); a longer one hides it.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        MixedItemAdapter adapter = new MixedItemAdapter(this, 0);
        this.adapter = adapter;

        if (getView() != null) {
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

            // Orientation 1 is vertical, and false keeps the list unreversed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            // With no animator, notifyDataSetChanged redraws rows without change animations.
            recyclerView.setItemAnimator(null);

            recyclerView.setAdapter(this.adapter);
        }

        this.inputEdit.setText(this.search);
        this.inputEdit.setSelection(this.search.length());

        if (this.search.length() < 3) {
            ((InputMethodManager) getActivity().getSystemService("input_method")).showSoftInput(this.inputEdit, 1);
            this.inputEdit.requestFocus();
        } else {
            hideKeyboard();
        }
    }

    /**
     * Inflates the layout, wires the four buttons by index, fills the hint and suggested questions
     * from NewsCache.searchInput when it is cached, and hooks up the text, editor-action and
     * insets listeners.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_ai_search, viewGroup, false);

        inflate.findViewById(R.id.back).setOnClickListener(new ButtonClickListener(this, 0));
        inflate.findViewById(R.id.top_info).setOnClickListener(new ButtonClickListener(this, 1));
        inflate.findViewById(R.id.inner_info).setOnClickListener(new ButtonClickListener(this, 2));
        inflate.findViewById(R.id.search_ai_old_way).setOnClickListener(new ButtonClickListener(this, 3));

        this.inputEdit = (EditText) inflate.findViewById(R.id.search_edit_text);
        AISearchInput aISearchInput = NewsCache.searchInput;
        if (aISearchInput != null) {
            String hint = aISearchInput.getHint();
            // Drops a delayed hint left over from an earlier view before possibly posting a new
            // one.
            this.resetHandler.removeCallbacksAndMessages(null);

            if (this.inputEdit == null || TextUtils.isEmpty(hint)) {
                EditText editText = this.inputEdit;
                if (editText != null) {
                    editText.setHint(hint);
                }
            } else {
                // A non-empty hint is blanked first and handed to ActionRunnable3 to run 50 ms
                // later on the main looper. onDestroyView removes that post if the view goes
                // first.
                this.inputEdit.setHint("");
                this.resetHandler.postDelayed(new ActionRunnable3(this, hint), 50L);
            }

            ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(R.id.search_ai_questions);
            viewGroup2.removeAllViews();
            AISearchInput aISearchInput2 = NewsCache.searchInput;
            if (aISearchInput2 != null) {
                // Inflates one row per cached question; tapping a row passes its text to
                // MatchClickListener.
                for (String str : aISearchInput2.getQuestions()) {
                    View inflate2 = layoutInflater.inflate(R.layout.view_ai_search_single_question, viewGroup2, false);
                    ((TextView) inflate2.findViewById(R.id.question)).setText(str);
                    inflate2.findViewById(R.id.question_clickable).setOnClickListener(new MatchClickListener(0, this, str));
                    viewGroup2.addView(inflate2);
                }
            }
        }

        if (this.search.length() < 3) {
            this.inputEdit.requestFocus();
        }

        this.inputEdit.addTextChangedListener(new InputTextWatcher(this, inflate, 0));

        this.inputEdit.setOnEditorActionListener(new EditorActionListener(this, 0));

        // TYPE_TEXT_FLAG_NO_SUGGESTIONS is added to the input type only when not already set; other
        // bits are kept.
        if ((InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS & this.inputEdit.getInputType()) != InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) {
            EditText editText2 = this.inputEdit;
            editText2.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | editText2.getInputType());
        }

        AppUtils.applyTabletPaddingToViews(inflate);
        View findViewById = inflate.findViewById(R.id.top_bar_layout);
        InsetsListener onApplyWindowInsetsListener = new InsetsListener(inflate, 0);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewHelper.setInsetsListener(findViewById, onApplyWindowInsetsListener);

        // A non-empty list means results were already shown, so the bar goes straight to its
        // results position.
        if (!this.items.isEmpty()) {
            layoutSearchBar(inflate);
        }

        return inflate;
    }

    /**
     * Bumping requestId and cancelling the client keep a stream from outliving its view. Clearing
     * resetHandler stops the pending hint post, and nulling inputEdit makes getSearchQuery return
     * null until a new view exists.
     */
    @Override
    public final void onDestroyView() {
        this.requestId++;
        this.client.cancel();
        this.resetHandler.removeCallbacksAndMessages(null);
        setLoading(false);
        this.inputEdit = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsTracker.trackEvent(getActivity(), 137, null);
    }

    /**
     * Hides the keyboard while inputEdit still exists, since onDestroyView runs later and nulls
     * it.
     */
    @Override
    public final void onStop() {
        super.onStop();
        hideKeyboard();
    }

    /**
     * restoreState and readArguments both read the "search" key that saveState and newInstance
     * write.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        this.search = bundle.getString("search");
    }

    @Override
    public final void readArguments(Bundle bundle) {
        this.search = bundle.getString("search");
    }

    @Override
    public final void saveState(Bundle bundle) {
        bundle.putString("search", this.search);
    }

    /**
     * Fills the field, moves the cursor to the end and hides the keyboard, but starts no search.
     * Needs inputEdit to be non-null.
     */
    @Override
    public final void setQuery(String str) {
        this.inputEdit.setText(str);
        this.inputEdit.setSelection(str.length());
        hideKeyboard();
    }
}
