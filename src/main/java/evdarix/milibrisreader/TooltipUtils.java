/*
 * Static helper that sets a view's tooltip text through View.setTooltipText.
 */
package evdarix.milibrisreader;

import android.view.View;

public abstract class TooltipUtils {
	public static void setTooltip(View view, CharSequence text) {
		view.setTooltipText(text);
	}
}
