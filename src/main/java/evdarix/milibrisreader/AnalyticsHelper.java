/*
 * Sets up a shared page-view tracker and builds parameter maps for it. A static block fills
 * SITE_NAMES from seven package-to-label pairs and arms a one-shot flag. startSession consumes
 * that flag, so the tracker is initialised and tagged with its session id only once, unless the
 * public flag is set again. updateTracking copies the global Analytics2.enabled switch into the
 * tracker's opt-in state. buildUserParams gathers visitor fields from global user state, and
 * normalizeValues lowercases those values and strips their accents.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.User;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class AnalyticsHelper {

	public static final HashMap SITE_NAMES;
	/**
	 * Set true by the static block and cleared by the first startSession call; while it is false,
	 * later startSession calls do nothing.
	 */
	public static boolean sessionStarted;

	static {
		PurchaseInfo main = new PurchaseInfo("fr.fentefen.lefigarov3", "dailypress");
		PurchaseInfo tv = new PurchaseInfo("com.fenbelix.tvmag.fr", "dailypress_screens");
		PurchaseInfo other1 = new PurchaseInfo("com.lefigaro.madamefigaro", "style weekly");
		PurchaseInfo other2 = new PurchaseInfo("com.sport24.android", "dailypress_sport");
		PurchaseInfo other3 = new PurchaseInfo("com.fenbelix.figarogolf", "dailypress_golf");
		PurchaseInfo other4 = new PurchaseInfo("com.lefigaro.recipe", "dailypress_cuisine");
		PurchaseInfo other5 = new PurchaseInfo("com.prismamedia.gala.fr", "starweekly");
		SITE_NAMES = HeaderUtils.toMap(main, tv, other1, other2, other3, other4, other5);
		sessionStarted = true;
	}

	public static void startSession() {
		if (sessionStarted) {
			// The flag is cleared before init runs, so a failed init is not retried on the next
			// call.
			sessionStarted = false;
			try {
				{
					TdTracker.getInstance().init();
					String sessionID = TdTracker.getInstance().session.getId();
					if (sessionID != null && sessionID.length() > 0) {
						TdTracker.getInstance().setParameter("tracking_app", "pageviews", "td_session_id", sessionID);
					}
				}
			} catch (Exception e) {
				{
					// Any tracker failure is logged and swallowed, so callers never see an
					// exception from here.
					AppHelper.logError(e);
				}
			}
		}
	}

	/** Applies the stored tracking choice to the tracker once it has been configured. */
	public static void initialize() {
		updateTracking();
	}

	/**
	 * Calls optIn/optOut and setEnabled together so both states agree; an exception is logged and
	 * leaves the tracker in whatever state it had reached.
	 */
	public static void updateTracking() {
		try {
			if (Analytics2.enabled) {
				TdTracker.getInstance().optIn();
				TdTracker.getInstance().setEnabled(true);
			} else {
				TdTracker.getInstance().optOut();
				TdTracker.getInstance().setEnabled(false);
			}

		} catch (Exception e) {
			AppHelper.logError(e);
		}
	}

	public static HashMap buildUserParams() {
		HashMap map = new HashMap();
		User user = AppConstants.currentUser;
		if (user != null) {
			map.put("pv_visitor_id", user.getId());
		}

		String userStatus = AnalyticsTracker.userStatus;
		String subscription = AnalyticsTracker.subscriptionStatus;
		if (userStatus.length() > 0) {
			map.put("pv_user_status", userStatus);
		}

		if (subscription != null && subscription.length() > 0) {
			map.put("pv_subscription", subscription);
		}

		// pv_user_state is always present; with no current user the map holds only
		// pv_user_state=non-connecte plus any non-empty status fields.
		map.put("pv_user_state", AppConstants.currentUser != null ? "connecte" : "non-connecte");
		return map;
	}

	/**
	 * Returns a new map and leaves the input unchanged; String.valueOf turns a null value into the
	 * text null. Example: key pv_section with value Été is lowercased to été, NFD splits each é
	 * into e plus a combining acute accent, and removing the marks gives ete; a pv_title value
	 * keeps its case.
	 */
	public static HashMap normalizeValues(HashMap values) {
		HashMap result = new HashMap();
		Iterator keys = values.keySet().iterator();

		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = String.valueOf(values.get(key));
			if (!key.equals("pv_title")) {
				value = value.toLowerCase(Locale.ROOT);
			}

			Pattern diacritics = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
			// NFD splits an accented letter into its base letter followed by combining marks,
			// which the pattern then removes.
			StringBuilder builder = new StringBuilder(Normalizer.normalize((CharSequence) value, Normalizer.Form.NFD));

			// NFD does not decompose the stroked L, so replace it by hand
			for (int i = 0; i < builder.length(); ++i) {
				if (builder.charAt(i) == 321 /* Ł */) {
					// The swap replaces one char with one char, so the length is unchanged and the
					// loop index stays valid.
					builder.deleteCharAt(i);
					builder.insert(i, 'L');
				} else if (builder.charAt(i) == 322 /* ł */) {
					builder.deleteCharAt(i);
					builder.insert(i, 'l');
				}
			}

			result.put(key, diacritics.matcher((CharSequence) builder).replaceAll(""));
		}

		return result;
	}
}
