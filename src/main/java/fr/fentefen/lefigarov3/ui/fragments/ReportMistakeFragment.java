/*
 * Shows a form where a reader reports a mistake in an article, quoting the passage they
 * highlighted when there is one. The article travels as a Gson JSON string in the fragment
 * arguments and in saved state, and restoreState rebuilds it for both paths. On send, a non-empty
 * body and the spinner-selected type become a ReportMistake that Retrofit posts asynchronously. A
 * correct reply records a stat and leaves the screen, while a missing or incorrect reply shows an
 * "Error" snackbar. Each onStart records a separate opening stat.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.communication.ArticleRestClient;
import fr.fentefen.lefigarov3.data.model.ReportMistake;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.helper.ReportMistakeResponse;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for sending error report when reading an article
 */
public class ReportMistakeFragment extends BaseFragment {

  private static final String TAG = "ReportMistakeFragment";

  /** Bundle arguments constants */
  private static final String BUNDLE_ARGUMENT_SELECTED_TEXT = "highlighted_text";

  /**
   * Key for the article, stored as a JSON string so the Bundle only ever holds strings.
   */
  private static final String BUNDLE_ARGUMENT_ARTICLE = "article";

  /**
   * Rebuilt from JSON in restoreState; supplies the URL sent with the report and the payload of
   * both stats.
   */
  private Article mArticle;

  /**
   * May be null or empty, in which case the quote view is hidden and the value is still passed to
   * the report as is.
   */
  private String mHighlightedText;

  /**
   * Uses the body field's window token to close the keyboard; does nothing once the view has been
   * destroyed.
   */
  private void hideKeyboard() {
    if (getView() != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(getView().findViewById(R.id.report_mistake_body).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Serializes the article with the shared Gson instance; restoreState turns it back into an
   * Article with the same instance.
   */
  public static ReportMistakeFragment newInstance(Article pArticle, String pHighlughtedText) {
    ReportMistakeFragment fragment = new ReportMistakeFragment();
    Bundle arguments = new Bundle();
    arguments.putString(BUNDLE_ARGUMENT_ARTICLE, CommonsLowerBase.sGson.toJson(pArticle));
    arguments.putString(BUNDLE_ARGUMENT_SELECTED_TEXT, pHighlughtedText);
    fragment.setArguments(arguments);
    return fragment;
  }


  /**
   * Does nothing without a view, so a reply that arrives after the screen is gone produces no
   * snackbar.
   */
  private void showSnackMessage(String pMessage) {
    if (getView() != null) {
      Snackbar snackbar = Snackbar.make(getView(), pMessage, Snackbar.LENGTH_LONG);
      UtilsBase.formatSnackBar(snackbar.getView());
      snackbar.show();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_report_mistake, container, false);

    rootView.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closes the keyboard opened for the body field before leaving, so it does not stay over
        // the previous screen.
        hideKeyboard();
        getActivity().onBackPressed();
      }
    });

    // The quote block is shown only for non-empty text; null and "" both hide it.
    if (!TextUtils.isEmpty(mHighlightedText)) {
      rootView.findViewById(R.id.report_mistake_highlighted_text).setVisibility(View.VISIBLE);
      ((TextView) rootView.findViewById(R.id.report_mistake_highlighted_text)).setText(mHighlightedText);
    } else {
      rootView.findViewById(R.id.report_mistake_highlighted_text).setVisibility(View.GONE);
    }

    rootView.findViewById(R.id.report_mistake_send).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (getView() != null) {

          // An empty body sends nothing and gives the user no message.
          String text = ((EditText) getView().findViewById(R.id.report_mistake_body)).getText().toString();
          if (TextUtils.isEmpty(text)) {
            return;
          }

          hideKeyboard();

          // The type is the string at the spinner's selected position in
          // article_signal_error_values, so that array must stay in the same order as the spinner
          // entries; for example, selecting the third entry sends the value at index 2.
          final ReportMistake reportMistake = new ReportMistake(getResources().getStringArray(R.array.article_signal_error_values)[((Spinner) getView().findViewById(R.id.report_mistake_type)).getSelectedItemPosition()], text, mHighlightedText,
                                                                mArticle.getUrl());

          // The request runs asynchronously, so the callback may run after the fragment has left
          // its activity.
          ArticleRestClient.getReportMistake().reportMistake(reportMistake.getRequestBody()).enqueue(new Callback<ReportMistakeResponse>() {
            @Override
            public void onResponse(Call<ReportMistakeResponse> call, Response<ReportMistakeResponse> response) {

              // A null body or an isCorrect() of false both count as failure here.
              if (response.body() == null || !response.body().isCorrect()) {
                showSnackMessage("Error");
              } else if (isAdded()) {
                // A reply that comes after the user left the form changes nothing more.
                // Only an ArticleFragmentHostActivity host shows the confirmation text; any other
                // host closes the screen without a message.
                if (getActivity() instanceof ArticleFragmentHostActivity) {
                  ((ArticleFragmentHostActivity) getActivity()).informComments(getString(R.string.article_signal_error_answer), false);
                }
                // The success stat carries the article and the type string chosen from the
                // spinner.
                Map<String, Object> data = new HashMap<>();
                data.put("article", mArticle);
                data.put("mistake_type", reportMistake.getType());
                StatsManager.handleStat(getActivity(), 9013, data);

                // Leaves the form once the report is accepted.
                getActivity().onBackPressed();
              }

            }

            @Override
            public void onFailure(Call<ReportMistakeResponse> call, Throwable t) {

            }
          });

        }
      }
    });

    // Pads the top bar by the system-bar top inset so it sits below the status bar; the insets are
    // returned unconsumed so other views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.top_part_layout), (v, windowInsets) -> {
      Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

      rootView.findViewById(R.id.top_part_layout).setPadding(0, insets.top, 0, 0);
      return windowInsets;
    });

    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Every start, including a return to this screen, records the opening stat with the article.
    Map<String, Object> data = new HashMap<>();
    data.put("article", mArticle);
    StatsManager.handleStat(getActivity(), 9012, data);
  }

  @Override
  protected void populateArguments(Bundle pArguments) {
    // Arguments and saved state use the same keys, so one reader serves both.
    restoreState(pArguments);
  }

  @Override
  protected void restoreState(Bundle pArguments) {
    mHighlightedText = pArguments.getString(BUNDLE_ARGUMENT_SELECTED_TEXT);
    String articleString = pArguments.getString(BUNDLE_ARGUMENT_ARTICLE);
    // A missing or empty string leaves mArticle unchanged, which is null on a fresh instance.
    if (!TextUtils.isEmpty(articleString)) {
      mArticle = CommonsLowerBase.sGson.fromJson(articleString, Article.class);
    }
  }

  @Override
  protected void saveState(Bundle pArguments) {
    // Writes the same keys as newInstance so restoreState can read either Bundle.
    pArguments.putString(BUNDLE_ARGUMENT_ARTICLE, CommonsLowerBase.sGson.toJson(mArticle));
    pArguments.putString(BUNDLE_ARGUMENT_SELECTED_TEXT, mHighlightedText);
  }
}
