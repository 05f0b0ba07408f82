/*
 * Gathers constants for the word games: game type codes, status codes, database details,
 * preference keys, intent extra names and external links. It is a singleton extending CommonsBase,
 * and it shares that base's Gson instance rather than creating another.
 */
package fr.fenbelix.crosswords

import android.view.View

import com.google.gson.Gson

import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.CommonsLowerBase

object NewGamesCommons : CommonsBase() {

	// DO NOT PUT BASIC/COMMON VARIABLES HERE. USE CommonsBase INSTEAD.

	// Gson
	val sGson: Gson = CommonsLowerBase.sGson

	// Game types
	const val GAME_TYPE_SINGLE_PLAYER = 1
	const val GAME_TYPE_DAILY_CHALLANGE = 2
	const val GAME_TYPE_RANDOM = 3
	/**
	 * Type codes are not contiguous, so a new type needs a value not already used here.
	 */
	const val GAME_TYPE_SOLITAIRE = 7

	// General constants
	const val UI_OPTIONS: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	const val FENBELIX_LOGO_URL = "https://applications-mobiles.lefigaro.fr/#lefigaro-actu"
	const val ROBERT_BASE_URL = "https://dictionnaire.lerobert.com"
	/**
	 * Ends with a slash, so a path segment can be appended straight after it.
	 */
	const val ROBERT_DEFINITION_BASE_URL = ROBERT_BASE_URL + "/definition/"
	/**
	 * Starts with a question mark, so it must open the query string, as it does in
	 * ROBERT_LOGO_URL.
	 */
	const val ROBERT_UTM_SOURCE = "?utm_source=app-le-fenbelix"
	const val ROBERT_LOGO_URL = ROBERT_BASE_URL + ROBERT_UTM_SOURCE

	// Game status
	const val STATUS_NOT_STARTED = 0
	/**
	 * Statuses rise with progress: 0 is not started, 1 is ongoing and 2 is ended.
	 */
	const val STATUS_ONGOING = 1
	const val STATUS_ENDED = 2

	// Database info
	const val DB_SEVEN_FOLDER = "seven/"
	const val DB_SEVEN_NAME = "fr_seven.db"
	const val DB_SEVEN_VERSION = 8
	const val TOTAL_SEVEN_LETTERS_WORDS = 23994
	/**
	 * Not const because arrays cannot be. It holds one element, the 23994 word count, and its
	 * entries stay writable.
	 */
	val NUMBER_OF_GAMES: IntArray = intArrayOf(TOTAL_SEVEN_LETTERS_WORDS)

	// Games types
	const val GAMES_SEVEN_LETTERS = 0

	// Load prefs
	const val PREFS_SAVE = "fr.fentefen.lefigarov3.settings"
	const val PREFS_ACHIEVEMENTS_SAVE = "achievements"
	const val PREFS_ACHIEVEMENTS_SAVE_MAX_SCORE = "achievements.max_score"
	const val PREFS_ACHIEVEMENTS_SAVE_MAX_SCORE_RANDOM = "achievements.max_score_random"
	const val PREFS_ACHIEVEMENTS_SAVE_MAX_SCORE_CIR = "achievements.max_score_cir"
	const val PREFS_DAILY_CHALLENGE_SAVE = "daily_challange"
	const val PREFS_DAILY_CHALLENGE_SAVE_SET = PREFS_DAILY_CHALLENGE_SAVE + ".set"
	const val PREFS_DATABASE = "database"
	/**
	 * Templates over a const value resolve at compile time, giving the settings key plus
	 * ".solitaire_saved".
	 */
	const val PREFS_SAVE_SOLITAIRE_SAVED = "$PREFS_SAVE.solitaire_saved"
	const val PREFS_SAVE_SOLITAIRE_RULES_DISPLAYED = "$PREFS_SAVE.solitaire_rules_displayed"
	const val PREFS_SAVE_GAMES_DAILY_LIMIT = "fr.fenbelix.newgames.games_daily_limit"

	// Array constants
	val PREFS_DAILY_CHALLENGE_SET = arrayOf(PREFS_DAILY_CHALLENGE_SAVE_SET)

	// Extras
	const val PARAM_LOCATION: String = "location"
	/**
	 * Its value differs from the analytics key of the same name in StatConstants, so the two are
	 * not interchangeable.
	 */
	const val PARAM_GAME_TYPE: String = "game_type"
	const val PARAM_IS_FROM_PUSH: String = "is_from_push"

	// Actions
	const val ACTION_DATABASE = "database"
}
