/*
 * Runs a live article search: edits in the text field are debounced by one second through a
 * Handler, and only text of at least three characters triggers a search. Online, a
 * GraphQLSearchWorker job is scheduled for id 74091; offline, the local database is searched;
 * either way the child HPFragment fetched from the Application for that same id shows the results.
 * Voice recognition can fill the field, and setSearchSentence feeds its result through the same
 * debounce. Stored search articles are cleared when the text drops below the minimum and when the
 * view is destroyed. mQuery comes from the arguments or saved state and is dereferenced in
 * onCreateView and onActivityCreated, so it must be set and non-null before them.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchWorker;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SearchSentence;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment implements SearchSentence {

  /**
   * Matches the recognizer's result in onActivityResult to the request made by
   * startVoiceRecognitionActivity.
   */
  private static final int REQUEST_CODE = 5346;
  /**
   * Shortest text that triggers a search, counts as valid in isSearchValid, or gets the
   * done-action stat.
   */
  private static final int SEARCH_MINIMAL_CHARACTERS = 3;

  /** Bundle arguments constants */
  private static final String BUNDLE_ARGUMENT_SEARCH = "search";

  /**
   * Child fragment that displays the results; created in onCreateView with the same id the worker
   * is scheduled with.
   */
  private HPFragment mFragment;

  private String mQuery;
  private EditText mSentenceEditText;

  /**
   * Bound to the looper of the thread that creates the fragment; holds at most one pending
   * mInputRunnable, because every edit removes it first.
   */
  private Handler mInputHandler = new Handler();
  /**
   * Stays false until onActivityCreated finds an activity that handles speech recognition, so
   * voice taps and long presses do nothing before then.
   */
  private boolean mIsVoiceRecognitionAvailable = false;

  /**
   * Runs one second after the last edit, so it re-checks that the view exists, the fragment is
   * attached, and the text is not blank and has at least three characters; for example "   "
   * passes the length test but fails the trim test.
   */
  private Runnable mInputRunnable = new Runnable() {
    @Override
    public void run() {
      if (getView() != null && !isDetached() && !mSentenceEditText.getText().toString().trim().isEmpty() && mSentenceEditText.getText().toString().length() >= 3) {
        // Empties the list before new results arrive so results from the previous query do not
        // stay on screen.
        mFragment.clearItems();
        mFragment.resetView();
        if (UtilsBase.isNetworkAvailable(getActivity())) {
          GraphQLSearchWorker.Companion.scheduleWork(mSentenceEditText.getText().toString(), 0 , 74091L);
        } else {
          ArticleDatabaseService.searchArticles(getActivity(), mSentenceEditText.getText().toString());
        }
      }
    }
  };

  /**
   * Needs mSentenceEditText, so it only works after onCreateView has run.
   */
  private void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(mSentenceEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public static SearchFragment newInstance(String pQuery) {
    SearchFragment fragment = new SearchFragment();
    Bundle arguments = new Bundle();
    arguments.putString(BUNDLE_ARGUMENT_SEARCH, pQuery);
    fragment.setArguments(arguments);
    return fragment;
  }

  private void showKeyboard() {
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(mSentenceEditText, InputMethodManager.SHOW_IMPLICIT);
  }

  private void startVoiceRecognitionActivity() {
    CommonsBase.sStoppedActivitiesCounter--;
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    // Free-form model, suited to arbitrary search phrases rather than short commands.
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    startActivityForResult(intent, REQUEST_CODE);
  }

  /**
   * Returns the current text when it has at least three characters, otherwise null, including
   * before the view or field exists.
   */
  @Override
  public String isSearchValid() {
    if (getView() != null && mSentenceEditText != null && mSentenceEditText.getText().toString().length() >= SEARCH_MINIMAL_CHARACTERS) {
      return mSentenceEditText.getText().toString();
    }
    return null;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Restores the query into the field with the cursor at its end; this fires the text watcher,
    // so a query of three or more characters starts a search.
    mSentenceEditText.setText(mQuery);
    mSentenceEditText.setSelection(mQuery.length());



    // A short or empty query gets focus and the keyboard for typing; a longer one hides the
    // keyboard so the results are visible.
    if (mQuery.length() < SEARCH_MINIMAL_CHARACTERS) {
      showKeyboard();
      mSentenceEditText.requestFocus();
    } else {
      hideKeyboard();
    }
    // Voice search counts as available when at least one activity resolves the speech recognition
    // intent.
    PackageManager pm = getActivity().getPackageManager();
    List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
    mIsVoiceRecognitionAvailable = !activities.isEmpty();
  }

  @Override
  public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
    // Ignores other request codes and cancelled recognition; the first entry in the results list
    // is the recognizer's top candidate.
    if (pRequestCode == REQUEST_CODE && pResultCode == Activity.RESULT_OK) {
      ArrayList<String> results = pData.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

      if (results.size() > 0) {
        setSearchSentence(results.get(0));
      }
    }

    super.onActivityResult(pRequestCode, pResultCode, pData);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_search, container, false);

    // The commit allows state loss so it does not throw if state has already been saved.
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();

    // The Application must implement HPFragmentInterface, or this cast fails.
    mFragment = ((HPFragment.HPFragmentInterface) getActivity().getApplication()).getHPFragment(74091L, true);

    ft.replace(R.id.category_container, mFragment);
    (ft).commitAllowingStateLoss();

    rootView.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());

    mSentenceEditText = (EditText) rootView.findViewById(R.id.search_edit_text);

    if (mQuery.length() < SEARCH_MINIMAL_CHARACTERS) {
      mSentenceEditText.requestFocus();
    }

    mSentenceEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each edit cancels the pending search, so typing "abc" then "abcd" within a second runs
        // only one search, for "abcd".
        mInputHandler.removeCallbacks(mInputRunnable);
        if (s.toString().length() >= SEARCH_MINIMAL_CHARACTERS) {
          mInputHandler.postDelayed(mInputRunnable, 1000);
        } else {
          // Below the minimum, stored search articles are removed and the list reset, so stale
          // results disappear at once.
          ArticleDatabaseService.removeSearchArticles(getActivity());
          mFragment.resetView();
        }
        if (getView() != null) {

          // Non-empty text shows the clear button in place of the voice button; empty text swaps
          // them back.
          if (!TextUtils.isEmpty(s.toString())) {
            getView().findViewById(R.id.close).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.voice_search).setVisibility(View.GONE);
          } else {
            getView().findViewById(R.id.close).setVisibility(View.GONE);
            getView().findViewById(R.id.voice_search).setVisibility(View.VISIBLE);
          }
        }
      }
    });

    // Returns false so the keyboard's default handling of the action still runs after the stat is
    // recorded.
    mSentenceEditText.setOnEditorActionListener((v, actionId, event) -> {
      switch (actionId) {
        case EditorInfo.IME_ACTION_DONE:
          if (mSentenceEditText.getText().toString().length() >= SEARCH_MINIMAL_CHARACTERS) {
            Map<String, Object> data = new HashMap<>();
            data.put("query", mSentenceEditText.getText().toString());
            StatsManager.handleStat(getActivity(), 26, data);
          }
          break;
      }

      return false;
    });


    // force dictionary to search without autocompletion
    if (UtilsBase.hasNougat() && (mSentenceEditText.getInputType() & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) {
      // ORs in the no-suggestions flag while keeping the field's other input-type bits.
      mSentenceEditText.setInputType(mSentenceEditText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    // The long press is consumed only when voice recognition starts; otherwise it falls through to
    // the field's normal long-press handling.
    mSentenceEditText.setOnLongClickListener(v -> {
      if (mIsVoiceRecognitionAvailable) {
        startVoiceRecognitionActivity();
      }

      return mIsVoiceRecognitionAvailable;
    });

    rootView.findViewById(R.id.voice_search).setOnClickListener(v -> {
      if (mIsVoiceRecognitionAvailable) {
        startVoiceRecognitionActivity();
      }
    });

    // Clearing the text fires the watcher, which removes stored results, resets the list and
    // brings back the voice button.
    rootView.findViewById(R.id.close).setOnClickListener(v -> mSentenceEditText.setText(""));


    // Pads the top bar by the system-bar top inset and returns the insets unconsumed for other
    // views.
    ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
      Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

      rootView.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
      return windowInsets;
    });

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Clears stored search articles whenever the view is destroyed, so the next search starts
    // empty.
    ArticleDatabaseService.removeSearchArticles(getActivity());
  }

  @Override
  public void onStart() {
    super.onStart();

    // Records the screen stat on every start, without a payload.
    StatsManager.handleStat(getActivity(), 25, null);
  }

  @Override
  public void onStop() {
    super.onStop();

    hideKeyboard();
  }

  @Override
  protected void populateArguments(Bundle pArguments) {
    // Reads the same key that newInstance writes; a null value here makes the length checks in
    // onCreateView and onActivityCreated throw.
    mQuery = pArguments.getString(BUNDLE_ARGUMENT_SEARCH);
  }

  @Override
  protected void restoreState(Bundle pArguments) {
    // Saved state uses the same key as the arguments.
    mQuery = pArguments.getString(BUNDLE_ARGUMENT_SEARCH);
  }

  @Override
  protected void saveState(Bundle pArguments) {
    // Saves the initial query from the arguments, not the text currently in the field.
    pArguments.putString(BUNDLE_ARGUMENT_SEARCH, mQuery);
  }

  @Override
  public void setSearchSentence(String pSearch) {
    mSentenceEditText.setText(pSearch);
    mSentenceEditText.setSelection(pSearch.length());
    hideKeyboard();
  }
}
