/*
 * Provides the request templates and preference keys for the welcome pack story and article.
 */
package fr.fentefen.lefigarov3

object WelcomePackCommons {

    /**
     * Fills the app, a numeric position and a single role. The template itself wraps the role in
     * quotes inside the roles array.
     */
    const val WELCOME_PACK_STORY_CALL_VARIABLES = "{\"app\": \"%s\",\"position\": %d,\"roles\": [\"%s\"]}"
    /**
     * The operating system is fixed to ANDROID, so only the app and the role are left to fill.
     */
    const val WELCOME_PACK_ARTICLE_CALL_VARIABLES = "{\"app\": \"%s\",\"mobileOperatingSystem\": \"ANDROID\",\"roles\": [\"%s\"]}"

    /**
     * Story keys extend this string with a dot and a suffix. Article keys below extend
     * PREFS_WELCOME_PACK_ARTICLE_SAVE the same way, so no key appears in both groups.
     */
    const val PREFS_WELCOME_PACK_SAVE = "fr.fentefen.lefigarov3.welcome_pack"
    const val PREFS_WELCOME_PACK_SAVE_DATA = "fr.fentefen.lefigarov3.welcome_pack.data"
    const val PREFS_WELCOME_PACK_SAVE_SUBSCRIPTION_LEVEL = "fr.fentefen.lefigarov3.welcome_pack.subscription_level"
    const val PREFS_WELCOME_PACK_SAVE_NEXT_POSITION = "fr.fentefen.lefigarov3.welcome_pack.next_position"
    const val PREFS_WELCOME_PACK_SAVE_IS_FIRST = "fr.fentefen.lefigarov3.welcome_pack.is_first"
    const val PREFS_WELCOME_PACK_SAVE_IS_FULLY_DONE = "fr.fentefen.lefigarov3.welcome_pack.is_fully_done"
    const val PREFS_WELCOME_PACK_SAVE_NEXT_DOWNLOAD_TIMESTAMP = "fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp"
    const val PREFS_WELCOME_PACK_SAVE_NEXT_SHOW_TIMESTAMP = "fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp"

    const val PREFS_WELCOME_PACK_ARTICLE_SAVE = "fr.fentefen.lefigarov3.welcome_pack_article"
    const val PREFS_WELCOME_PACK_ARTICLE_SAVE_DATA = "fr.fentefen.lefigarov3.welcome_pack_article.data"
    const val PREFS_WELCOME_PACK_ARTICLE_SAVE_LAST_DOWNLOAD_TIMESTAMP = "fr.fentefen.lefigarov3.welcome_pack_article.last_download_timestamp"
}
