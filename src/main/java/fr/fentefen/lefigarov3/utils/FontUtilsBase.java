package fr.fentefen.lefigarov3.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Utilitaire pour la gestion du changement de polices du projet.<br/>
 */
public class FontUtilsBase {

	/** Regular Roboto, set by FontUtils.initializeFonts. */
	public static Typeface FONT_ROBOTO_REGULAR;

	/**
	 * Remplace la police d'une vue et de ses sous vues.
	 */
	public static void overrideFonts(View view, Typeface typeface) {
		// Walks every descendant. Any exception is swallowed, so a failure leaves the views not
		// yet reached unchanged.
		try {
			if (view instanceof ViewGroup) {
				ViewGroup vG = (ViewGroup) view;
				for (int i = 0; i < vG.getChildCount(); i++) {
					overrideFonts(vG.getChildAt(i), typeface);
				}
			} else if (view instanceof TextView) {
				applyFont(view, typeface);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Applique la police donnée à 1 vue. Do nothing si ce n'est pas un TextView.
	 */
	public static void applyFont(View view, Typeface typeface) {
		if (view instanceof TextView)
			((TextView) view).setTypeface(typeface);
	}
}
