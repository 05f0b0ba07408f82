/*
 * Holds one shared Typeface per bundled font in public static fields and offers one-line helpers
 * that pass a chosen field, with a view, to FontUtilsBase.applyFont. The fields start out null, as
 * static references do, and get values only from initializeFonts. That method therefore has to run
 * before the helpers or direct field reads see a loaded font; a helper called earlier passes null
 * on. Each helper reads its field at call time, so a later initializeFonts call changes what
 * subsequent calls apply.
 */
package fr.fentefen.lefigarov3.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import fr.fentefen.base.R;

/** Font helper methods */
public class FontUtils extends FontUtilsBase {
	/**
	 * These fields are public and non-final, so any code can read or overwrite them, and the value
	 * last written is what every later helper call and field read sees.
	 */
	public static Typeface FONT_KALAM;
	public static Typeface FONT_ROPA;
	public static Typeface FONT_CLARENDON_LT;
	public static Typeface FONT_CLARENDON_BT;
	public static Typeface FONT_LATO_BOLD;
	public static Typeface FONT_LATO_LIGHT;
	public static Typeface FONT_LATO_LIGHT_ITALIC;
	public static Typeface FONT_LATO_ITALIC;
	public static Typeface FONT_LATO_MEDIUM;
	public static Typeface FONT_LATO_REGULAR;
	public static Typeface FONT_GEORGIA;
	public static Typeface FONT_ROBOTO_BOLD;
	public static Typeface FONT_ROBOTO_MEDIUM;
	public static Typeface FONT_ROBOTO_ITALIC;
	public static Typeface FONT_ROBOTO_LIGHT;
	public static Typeface FONT_ROBOTO_LIGHT_ITALIC;
	public static Typeface FONT_MONTSERRAT_LIGHT;
	public static Typeface FONT_MONTSERRAT_BLACK;
	public static Typeface FONT_MONTSERRAT_REGULAR;
	public static Typeface FONT_MONTSERRAT_MEDIUM;
	public static Typeface FONT_OPEN_SANS;
	public static Typeface FONT_OPEN_SANS_LIGHT;
	public static Typeface FONT_OPEN_SANS_SEMI_BOLD;
	public static Typeface FONT_OPEN_SANS_ITALIC;
	public static Typeface FONT_SOURCE_SANS_PRO_REGULAR;
	public static Typeface FONT_SOURCE_SANS_PRO_SEMI_BOLD;

	/**
	 * FONT_LATO_REGULAR is read when this helper is called, not when the class loads. A view
	 * styled before initializeFonts has run gets null passed to applyFont rather than the Lato
	 * face. PhabletFragment calls this for its header and info texts.
	 */
	public static void applyLatoRegularFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_LATO_REGULAR);
	}

	public static void applyLatoMediumFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_LATO_MEDIUM);
	}

	public static void applyLatoItalicFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_LATO_ITALIC);
	}

	public static void applyLatoBoldFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_LATO_BOLD);
	}

	/**
	 * PhabletFragment uses this for its two option headers. Like every helper here, it takes no
	 * Context and loads nothing itself.
	 */
	public static void applyLatoLightFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_LATO_LIGHT);
	}

	public static void applyLatoLightItalicFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_LATO_LIGHT_ITALIC);
	}

	public static void applyClarendonLTFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_CLARENDON_LT);
	}

	/**
	 * FONT_CLARENDON_BT is loaded from the clarendonbt_light resource, so this helper applies that
	 * light cut. The LT helper above uses the separate clarendonlt resource.
	 */
	public static void applyClarendonBTFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_CLARENDON_BT);
	}

	public static void applyGeorgiaFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_GEORGIA);
	}

	public static void applyRobotoBoldFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_ROBOTO_BOLD);
	}

	public static void applyRobotoItalicFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_ROBOTO_ITALIC);
	}

	public static void applyRobotoMediumFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_ROBOTO_MEDIUM);
	}

	public static void applyRobotoLightFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_ROBOTO_LIGHT);
	}

	/**
	 * FONT_ROBOTO_LIGHT_ITALIC comes from roboto_light_italic, a resource distinct from the plain
	 * italic and light faces used by the two helpers above.
	 */
	public static void applyRobotoLightItalicFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_ROBOTO_LIGHT_ITALIC);
	}

	public static void applyMontserratLightFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_MONTSERRAT_LIGHT);
	}

	public static void applyMontserratRegularFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_MONTSERRAT_REGULAR);
	}

	public static void applyMontserratMediumFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_MONTSERRAT_MEDIUM);
	}

	public static void applyOpenSansLightFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_OPEN_SANS_LIGHT);
	}

	public static void applyOpenSansFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_OPEN_SANS);
	}

	public static void applyOpenSansSemiBoldFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_OPEN_SANS_SEMI_BOLD);
	}

	public static void applyOpenSansItalicFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_OPEN_SANS_ITALIC);
	}

	/**
	 * FONT_ROPA is filled from the ropasans_regular resource.
	 */
	public static void applyRopaFont(View itemView) {
		FontUtilsBase.applyFont(itemView, FONT_ROPA);
	}

	/**
	 * Loads every font resource synchronously and overwrites the static fields, so a second call
	 * replaces the shared instances. ResourcesCompat.getFont throws Resources.NotFoundException
	 * when an id cannot be resolved. The fields after the failing line are then left unassigned by
	 * this call. Font ids come from fr.fentefen.base.R, not the app module's R.
	 */
	public static void initializeFonts(Context context) {
		// Assignments run top to bottom. If lato_light fails, the four fields set before it
		// already hold new faces, while FONT_LATO_LIGHT and everything after it keep their
		// previous values, which are null on a first call.
		FONT_ROBOTO_REGULAR = ResourcesCompat.getFont(context, R.font.roboto_regular);
		FONT_CLARENDON_LT = ResourcesCompat.getFont(context, R.font.clarendonlt);
		FONT_CLARENDON_BT = ResourcesCompat.getFont(context, R.font.clarendonbt_light);
		FONT_LATO_BOLD = ResourcesCompat.getFont(context, R.font.lato_bold);
		FONT_LATO_LIGHT = ResourcesCompat.getFont(context, R.font.lato_light);
		FONT_LATO_LIGHT_ITALIC = ResourcesCompat.getFont(context, R.font.lato_lightitalic);
		FONT_LATO_ITALIC = ResourcesCompat.getFont(context, R.font.lato_italic);
		FONT_LATO_MEDIUM = ResourcesCompat.getFont(context, R.font.lato_medium);
		// This fills the field behind applyLatoRegularFont, the helper PhabletFragment relies on
		// for its regular-weight texts.
		FONT_LATO_REGULAR = ResourcesCompat.getFont(context, R.font.lato_regular);
		FONT_GEORGIA = ResourcesCompat.getFont(context, R.font.georgia);
		FONT_ROBOTO_BOLD = ResourcesCompat.getFont(context, R.font.roboto_bold);
		FONT_ROBOTO_MEDIUM = ResourcesCompat.getFont(context, R.font.roboto_medium);
		FONT_ROBOTO_ITALIC = ResourcesCompat.getFont(context, R.font.roboto_italic);
		FONT_ROBOTO_LIGHT = ResourcesCompat.getFont(context, R.font.roboto_light);
		FONT_ROBOTO_LIGHT_ITALIC = ResourcesCompat.getFont(context, R.font.roboto_light_italic);
		// FONT_MONTSERRAT_BLACK, FONT_KALAM and the two Source Sans Pro faces have no apply helper
		// in this class, so they are reached only through their public fields.
		FONT_MONTSERRAT_BLACK = ResourcesCompat.getFont(context, R.font.montserrat_black);
		FONT_MONTSERRAT_LIGHT = ResourcesCompat.getFont(context, R.font.montserrat_light);
		FONT_MONTSERRAT_MEDIUM = ResourcesCompat.getFont(context, R.font.montserrat_medium);
		FONT_MONTSERRAT_REGULAR = ResourcesCompat.getFont(context, R.font.montserrat_regular);
		FONT_KALAM = ResourcesCompat.getFont(context, R.font.kalam_regular);
		// ropasans_regular fills FONT_ROPA, the field read by applyRopaFont.
		FONT_ROPA = ResourcesCompat.getFont(context, R.font.ropasans_regular);
		FONT_OPEN_SANS = ResourcesCompat.getFont(context, R.font.opensans_regular);
		FONT_OPEN_SANS_LIGHT = ResourcesCompat.getFont(context, R.font.opensans_light);
		FONT_OPEN_SANS_ITALIC = ResourcesCompat.getFont(context, R.font.opensans_italic);
		FONT_OPEN_SANS_SEMI_BOLD = ResourcesCompat.getFont(context, R.font.opensans_semibold);
		FONT_SOURCE_SANS_PRO_SEMI_BOLD = ResourcesCompat.getFont(context, R.font.sourcesanspro_semibold);
		// Only after this last assignment returns have all fields in this method been set by the
		// current call.
		FONT_SOURCE_SANS_PRO_REGULAR = ResourcesCompat.getFont(context, R.font.sourcesanspro_regular);
	}
}
