/*
 * Collects the string keys used for analytics logging: event names, parameter names, and the fixed
 * values that some parameters take, such as game labels, display types and sources. Most are
 * custom literals, while a few reuse Firebase Analytics event and parameter constants so that
 * those events carry Firebase's predefined names. Everything is a compile-time constant, and the
 * grouping comments name the event each parameter block belongs to.
 */
package fr.fenbelix.crosswords

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Internal, so only code in the same module can use these keys.
 */
internal object StatConstants {
	/**
	 * The option parameter and its two allowed values, grid and letter, are kept beside the switch
	 * button event.
	 */
	const val PARAM_OPTION: String = "option"
	const val OPTION_GRID: String = "grid"
	const val OPTION_LETTER: String = "letter"
	const val EVENT_SWITCH_BUTTON: String = "ClickSwitchButton"

	// GAMES CONSTANTS
	const val LABEL_GAME_7_LETTERS: String = "7_letter"
	const val LABEL_GAME_COUNT_IT_RIGHT: String = "count_it_right"
	const val LABEL_GAME_DECODEUR: String = "decodeur"
	const val LABEL_GAME_MAITRE_MOT: String = "le_maitre_mot"
	const val LABEL_GAME_PAIRS: String = "paires_ou_perds"
	const val LABEL_GAME_MIX_WORDS: String = "mixwords"
	const val LABEL_GAME_SUDOKU: String = "sudoku"
	/**
	 * Unlike the other labels this one is capitalized, and analytics strings are case-sensitive,
	 * so it must stay as written.
	 */
	const val LABEL_GAME_CHESS_PUZZLE: String = "ChessMat"
	const val LABEL_GAME_SOLITAIRE: String = "solitaire"


	// EVENTS
	const val EVENT_CLEAR_GAME: String = "ClearGame"
	const val EVENT_CONTACT_US: String = "ContactUs"
	/**
	 * sign_up and login match Firebase's recommended event names, as do purchase and level_start
	 * below, so renaming them turns them into custom events.
	 */
	const val EVENT_CREATE_ACCOUNT: String = "sign_up"
	const val EVENT_LOGIN_USER: String = "login"
	const val EVENT_GAME_ENDING_VIEW: String = "GameEndingView"
	const val EVENT_GAME_VIEW: String = "GameView"
	const val EVENT_GAME_HP_VIEW: String = "GameHPView"
	const val EVENT_GAME_LIST_HP_VIEW: String = "LesJeuxHP"
	const val EVENT_GAME_LIMIT_VIEW: String = "GameLimitView"
	const val EVENT_SET_NIGHT_MODE: String = "SetNightMode"
	const val EVENT_LOGOUT_USER: String = "LogoutUser"
	const val EVENT_ONGOING_VIEW: String = "MesPartiesHP"
	const val EVENT_SETTINGS_VIEW: String = "MonCompteHP"
	const val EVENT_SETTINGS_LEGAL: String = "ClickParametersLegal"
	const val EVENT_SETTINGS_NIGHT_MODE_VIEW: String = "ParametersNightModeView"
	const val EVENT_NOTIFICATION_POP_UP_VIEW: String = "NotificationCustomPopinView"
	const val EVENT_NOTIFICATION_POP_UP_ACCEPT: String = "RegisterNotificationCustomPopin"
	const val EVENT_NOTIFICATION_POP_UP_DISMISS: String = "DismissNotificationCustomPopin"
	const val EVENT_PERSONAL_DATA: String = "ClickPersonalData"
	const val EVENT_PREMIUM_SUBSCRIBE_VIEW: String = "PremiumSubscribeView"
	const val EVENT_PREMIUM_CONTACT_LANDING_VIEW: String = "PremiumContactLandingView"
	const val EVENT_REMOVE_ACCOUNT_CLICK: String = "ClickDeleteAccountButton"
	const val EVENT_RESUME_GAME: String = "ResumeGame"
	const val EVENT_RATE_APP: String = "RateApp"
	const val EVENT_SHARE: String = "Share"
	const val EVENT_SPLASH_SCREEN_VIEW: String = "SplashscreenView"
	const val EVENT_SUBSCRIBE_FAILURE: String = "SubscribeFailure"
	const val EVENT_SUBSCRIBE_SUCCESS: String = "purchase"
	const val EVENT_ATTEMPT_SUBSCRIPTION: String = "AttemptSubscription"
	const val EVENT_MORE_GAMES_BUTTON: String = "ClickMoreGameButton"
	const val EVENT_HELP_BUTTON: String = "ClickHelpButton"
	const val EVENT_CHECK_BUTTON: String = "ClickCheckButton"
	const val EVENT_CHECK: String = "Check"
	const val EVENT_LAUNCH_GAME: String = "level_start"
	const val EVENT_MAIN_HP_VIEW: String = "FenbelixJeuxHP"
	const val EVENT_OPEN_PUSH: String = "OpenPush"

	/**
	 * Takes its value from the Firebase SDK constant rather than a literal, so it follows
	 * Firebase's predefined view_item event.
	 */
	const val EVENT_VIEW_SUBSCRIPTION_ITEM: String = FirebaseAnalytics.Event.VIEW_ITEM
	const val EVENT_REGISTER_PUSH: String = "RegisterPushSuccess"
	const val EVENT_UNREGISTER_PUSH: String = "UnregisterPush"
	const val EVENT_SEND_MAIL: String = "ClickSendmailButton"
	const val EVENT_DOWNLOAD_EXTERNAL_APP: String = "DownloadExternalApp"
	const val EVENT_OPEN_EXTERNAL_APP: String = "OpenExternalApp"
	/**
	 * Rules views are logged under Firebase's predefined tutorial completion event, not under a
	 * custom name.
	 */
	const val EVENT_GAMES_RULES_VIEW: String = FirebaseAnalytics.Event.TUTORIAL_COMPLETE
	const val EVENT_HELP: String = "Help"

	// PARAMETERS
	//Common feature
	const val PARAM_LOCATION: String = "location"

	//PremiumContact
	const val PARAM_OFFER: String = "offer"

	//NotificationCustomPopin
	const val PARAM_PUSH_TITLE: String = "pushTitle"
	const val PARAM_PUSH_DATE: String = "pushDate"
	const val PARAM_PUSH_HOUR: String = "pushHour"
	const val PARAM_PUSH_ID: String = "pushId"
	const val PARAM_PUSH_FORMAT: String = "pushFormat"
	const val PARAM_PUSH_SOURCE: String = "pushSource"
	const val PARAM_SOURCE: String = "source"

	//SetNightMode
	const val PARAM_VALUE: String = "value"
	/**
	 * A parameter value rather than a key, unlike its neighbours in this group.
	 */
	const val VALUE_NOTIFICATIONS: String = "Notifications"

	//OpenExternalApp | DownloadExternalApp
	const val PARAM_APP_NAME: String = "externalAppName"
	const val PARAM_APP_ID: String = "appId"

	//GameView
	//Param : location
	const val PARAM_GAME_TYPE: String = "gameType"

	//GameLimitView, GameEndingView
	const val PARAM_GAME_LABEL: String = "gameLabel"

	//SubscribeFailure
	const val PARAM_TRANSACTION_ID: String = FirebaseAnalytics.Param.TRANSACTION_ID
	/**
	 * Transaction ID, currency and items use Firebase's standard parameter names, while gameAmount
	 * is a custom key logged beside them.
	 */
	const val PARAM_CURRENCY: String = FirebaseAnalytics.Param.CURRENCY
	const val PARAM_GAME_AMOUNT: String = "gameAmount"
	const val PARAM_ITEMS: String = FirebaseAnalytics.Param.ITEMS

	//LesJeuxHP
	const val PARAM_DISPLAY_TYPE: String = "displayType"
	/**
	 * The two display type values name the layout order, grid then list or list then grid.
	 */
	const val DISPLAY_TYPE_GRID_LIST: String = "grid_list"
	const val DISPLAY_TYPE_LIST_GRID: String = "list_grid"
	/**
	 * The TYPE_ values below are mixed-case strings, so reports match them only by the exact text.
	 */
	const val PARAM_TYPE: String = "type"
	const val TYPE_ALL: String = "All"
	const val TYPE_EXPERT: String = "Expert"
	const val TYPE_ENTERTAINMENT: String = "Entrainement"
	const val TYPE_RANDOM: String = "SeptLettresPlus"
	const val TYPE_LACLOS: String = "laclos_grid"
	const val TYPE_DAILY_CHALLENGE: String = "ChallengeQuotidien"
	const val TYPE_TIME_LIMIT: String = "TimeLimit"

	//MainHP
	const val PARAM_TAB_DISPLAYED: String = "tabDisplayed"
	const val SOURCE_RESTRICTED: String = "restricted"

	//GameHP
	const val SOURCE_GAME_HP: String = "GameHP"
	const val SOURCE_GAMES_LIST: String = "games_list"

	//InGame
	const val SOURCE_IN_GAME: String = "InGame"
	/**
	 * Shares its base with EVENT_MAIN_HP_VIEW but has no HP suffix, so the two strings must not be
	 * swapped.
	 */
	const val SOURCE_MAIN_HP: String = "FenbelixJeux"


}
