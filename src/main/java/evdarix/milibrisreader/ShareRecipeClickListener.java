/*
 * Dialog button listener that logs analytics event 22010 with the article's share title and the
 * step name, then opens timer setup for that step. The which argument is ignored, so every button
 * of the dialog does the same.
 */
package evdarix.milibrisreader;

import android.content.DialogInterface;

import java.util.HashMap;

public final class ShareRecipeClickListener implements DialogInterface.OnClickListener {
	public final ArticleFragment3 fragment;
	public final String stepName;
	public final int stepIndex;

	public ShareRecipeClickListener(BaseFragment articleFragment2, String str, int i) {
		// The fragment is cast at construction, so passing any BaseFragment that is not an
		// ArticleFragment3 throws ClassCastException here rather than on click.
		this.fragment = (ArticleFragment3) articleFragment2;
		this.stepName = str;
		this.stepIndex = i;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		DateFormatter dateFormatter = ArticleFragment3.logger;
		HashMap hashMap = new HashMap();
		hashMap.put("recipe_name", this.fragment.article.getShareTitle());
		hashMap.put("recipe_step_name", this.stepName);
		Analytics2.trackEvent(this.fragment.getActivity(), 22010, hashMap);
		this.fragment.showTimerSetup(this.stepIndex, this.stepName);
	}
}
