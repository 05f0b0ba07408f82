/*
 * Shows a dialog built from an article title, link and image URL stored in the
 * "fr.fentefen.lefigarov3.data" preferences, offering the premium subscription screen or the
 * article itself. onCreateView wires the close, subscribe and article-tap listeners, then loads
 * the stored values into mTitle and the views. onStart runs after that and logs the display. All
 * three stat events send mTitle with location popupAbandonCart, so they depend on the title having
 * been loaded in onCreateView.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class ArticleSubscribeDialog extends DialogFragment {

	public final static String TAG = ArticleSubscribeDialog.class.getSimpleName();
	/**
	 * Article title read from preferences in onCreateView; null before then or when the key is
	 * absent, and sent with all three stat events.
	 */
	private String mTitle;

	public static ArticleSubscribeDialog newInstance() {
		ArticleSubscribeDialog fragment = new ArticleSubscribeDialog();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_subscribe_article, container, false);
		// The listener reads mTitle only when tapped, so the value loaded a few lines below is the
		// one logged before dismissing.
		view.findViewById(R.id.dialog_close).setOnClickListener(view1 -> {
			Map<String, Object> params = new HashMap<>();
			params.put("article_title", mTitle);
			params.put("location", "popupAbandonCart");
			StatsManager.handleStat(getActivity(), 13018, params);
			dismiss();
		});
		view.findViewById(R.id.dialog_open).setOnClickListener(view1 -> {
			// Subscribe opens the premium subscription screen with the value 13 and three null
			// arguments, then logs its own stat code and closes.
			ActivityHelper.openPremiumSubscribeActivity(getActivity(), 13, null, null, null);
			Map<String, Object> params = new HashMap<>();
			params.put("article_title", mTitle);
			params.put("location", "popupAbandonCart");
			StatsManager.handleStat(getActivity(), 13017, params);
			dismiss();
		});

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
		mTitle = sharedPreferences.getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null);
		String link = sharedPreferences.getString("fr.fentefen.lefigarov3.data.subscribe_article_url", null);
		String imageurl = sharedPreferences.getString("fr.fentefen.lefigarov3.data.subscribe_article_image", null);
		// The title is set only when non-empty. It is parsed as HTML with a non-breaking space and
		// a coloured glyph appended, so any markup inside the stored title is rendered rather than
		// shown as text.
		if (!TextUtils.isEmpty(mTitle)) {
			((TextView) view.findViewById(R.id.dialog_title)).setText(Html.fromHtml(mTitle + "\u00a0<font color=#e9b528>\u0498</font>"));
		}
		// With an image URL the image is requested at the size given by the dialog image width and
		// height dimensions; otherwise the placeholder drawable is shown.
		if (!TextUtils.isEmpty(imageurl)) {
			UtilsBase.setImage((ImageView) view.findViewById(R.id.dialog_image),
									UtilsBase.buildImageUrl(imageurl,
											getResources().getDimensionPixelSize(R.dimen.graphql_dialog_image_width),
											getResources().getDimensionPixelSize(R.dimen.graphql_dialog_image_height),
											false, false), true);
		} else {
			((ImageView) view.findViewById(R.id.dialog_image)).setImageResource(R.drawable.placeholder);
		}
		// The article area gets a click listener only when a link is stored; without one, tapping
		// it does nothing.
		if (!TextUtils.isEmpty(link)) {
			view.findViewById(R.id.dialog_article_layout).setOnClickListener(view1 -> {
				ArticleActivityHelper.openSingleArticleUrlActivity(getActivity(), 74097L, link,
										5, false, false);
				dismiss();
			});
		}

		return view;
	}

	/**
	 * Logged in onStart, so it fires each time the dialog becomes visible again, not only on first
	 * creation.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Map<String, Object> params = new HashMap<>();
		params.put("article_title", mTitle);
		params.put("location", "popupAbandonCart");
		StatsManager.handleStat(getActivity(), 13016, params);
	}
}
