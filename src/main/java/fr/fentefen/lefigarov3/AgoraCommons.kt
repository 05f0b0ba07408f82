/*
 * Holds per-application OAuth settings keyed by BuildConfig.APPLICATION_ID: client id and secret
 * pairs, redirect URI, client name and display name. Each getter looks up the running application
 * id and falls back to the "fr.fentefen.lefigarov3" entry. clientId and secretId choose the
 * development or production pair from CommonsBase.IS_DEV. getLocation turns numeric place codes
 * into location strings, unless the caller supplies its own string.
 */
package fr.fentefen.lefigarov3

object AgoraCommons {
    /**
     * Keys are application ids. Every getter falls back to the "fr.fentefen.lefigarov3" entry, so
     * that key must stay in each map or the !! throws.
     */
    val IDS =
        HashMap<String, Array<Array<String>>>().apply {
            // -------------
            // CLIENT SECRET
            // -------------
            // Per app: [0] production, [1] development; each pair is client id, client secret
            // CLIENT NEMO
            put(
                "fr.fentefen.lefigarov3",
                arrayOf(
                    arrayOf(
                        "YOUR_CLIENT_ID_1",
                        "YOUR_CLIENT_SECRET_1"
                    ),
                    arrayOf(
                        "YOUR_CLIENT_ID_1",
                        "YOUR_CLIENT_SECRET_1"
                    )
                )
            )
            put(
                "com.fenbelix.tvmag.fr",
                arrayOf(
                    arrayOf(
                        "YOUR_CLIENT_ID_2",
                        "YOUR_CLIENT_SECRET_2"
                    ),
                    arrayOf(
                        "YOUR_CLIENT_ID_2",
                        "YOUR_CLIENT_SECRET_2"
                    )
                )
            )
            put(
                "com.lefigaro.madamefigaro",
                arrayOf(
                    arrayOf(
                        "YOUR_CLIENT_ID_3",
                        "YOUR_CLIENT_SECRET_3"
                    ),
                    arrayOf(
                        "YOUR_CLIENT_ID_3",
                        "YOUR_CLIENT_SECRET_3"
                    )
                )
            )
            put(
                "com.sport24.android",
                arrayOf(
                    arrayOf(
                        "YOUR_CLIENT_ID_4",
                        "YOUR_CLIENT_SECRET_4"
                    ),
                    arrayOf(
                        "YOUR_CLIENT_ID_4",
                        "YOUR_CLIENT_SECRET_4"
                    )
                )
            )
            // For this id and the next two, the production and development pairs differ. The first
            // four ids use identical pairs, so IS_DEV does not change their credentials.
            put(
                "com.fenbelix.figarogolf",
                arrayOf(
                    arrayOf(
                        "YOUR_CLIENT_ID_5",
                        "YOUR_CLIENT_SECRET_5"
                    ),
                    arrayOf(
                        "YOUR_CLIENT_ID_6",
                        "YOUR_CLIENT_SECRET_6"
                    )
                )
            )
            put(
                "com.lefigaro.recipe",
                arrayOf(
                    arrayOf(
                        "YOUR_CLIENT_ID_7",
                        "YOUR_CLIENT_SECRET_7"
                    ),
                    arrayOf(
                        "YOUR_CLIENT_ID_8",
                        "YOUR_CLIENT_SECRET_8"
                    )
                )
            )
            put(
                "com.prismamedia.gala.fr",
                arrayOf(
                    arrayOf(
                        "YOUR_CLIENT_ID_9",
                        "YOUR_CLIENT_SECRET_9"
                    ),
                    arrayOf(
                        "YOUR_CLIENT_ID_10",
                        "YOUR_CLIENT_SECRET_10"
                    )
                )
            )
        }

    /**
     * The same seven application ids key IDS, REDIRECT_URIS, CLIENTS and APP_NAMES. An id added to
     * only some maps silently gets the default entry from the others.
     */
    val REDIRECT_URIS =
        HashMap<String, String>().apply {
            // This entry is the fallback for redirectUri and must stay, or the !! throws.
            put("fr.fentefen.lefigarov3", "lefigarofr://oauth/")
            put("com.fenbelix.tvmag.fr", "tvmagfr://oauth/")
            put("com.lefigaro.madamefigaro", "madamefigaro://oauth/")
            put("com.sport24.android", "sport24://oauth/")
            put("com.fenbelix.figarogolf", "figarogolf://oauth/")
            put("com.lefigaro.recipe", "figarocuisine://oauth/")
            put("com.prismamedia.gala.fr", "gala://oauth/")
        }

    val CLIENTS =
        HashMap<String, String>().apply {
            // This entry is the fallback for client and must stay, or the !! throws.
            put("fr.fentefen.lefigarov3", "nemo_android")
            put("com.fenbelix.tvmag.fr", "tvmag_android")
            put("com.lefigaro.madamefigaro", "madame_android")
            put("com.sport24.android", "sport24_android")
            put("com.fenbelix.figarogolf", "golf_android")
            put("com.lefigaro.recipe", "fenbelix_cuisine_android")
            put("com.prismamedia.gala.fr", "gala_actu_android")
        }

    val APP_NAMES =
        HashMap<String, String>().apply {
            // This entry is the fallback for appName.
            put("fr.fentefen.lefigarov3", "Fenbelix")
            put("com.fenbelix.tvmag.fr", "TVMag")
            put("com.lefigaro.madamefigaro", "Madame")
            put("com.sport24.android", "Sport24")
            put("com.fenbelix.figarogolf", "Golf")
            put("com.lefigaro.recipe", "Cuisine")
            put("com.prismamedia.gala.fr", "Gala")
        }

    /**
     * Application ids missing from APP_NAMES get the "fr.fentefen.lefigarov3" name.
     */
    val appName: String
        get() = APP_NAMES[BuildConfig.APPLICATION_ID] ?: APP_NAMES["fr.fentefen.lefigarov3"]!!

    /**
     * An unknown application id gets "nemo_android".
     */
    val client: String
        get() = CLIENTS[BuildConfig.APPLICATION_ID] ?: CLIENTS["fr.fentefen.lefigarov3"]!!

    /**
     * Index 1 is the development pair and index 0 the production pair; element 0 of the pair is
     * the id. A development build of "com.lefigaro.recipe" therefore returns the id from its
     * second pair.
     */
    val clientId: String
        get() =
            if (CommonsBase.IS_DEV) {
                IDS[BuildConfig.APPLICATION_ID]?.get(1)?.get(0) ?: IDS["fr.fentefen.lefigarov3"]!![1]!![0]
            } else {
                IDS[BuildConfig.APPLICATION_ID]?.get(0)?.get(0) ?: IDS["fr.fentefen.lefigarov3"]!![0]!![0]
            }

    /**
     * A String source always wins over place. Any other source, including null, goes through the
     * code table. Codes 2, 3, 4 and any unlisted value give "Other", and place 7 gives "games".
     */
    fun getLocation(
        place: Int,
        source: Any?,
    ): String {
        if (source is String) {
            return source
        }
        return when (place) {
            1 -> "paywall"
            17 -> "paywall_in_article_subscription"
            12 -> "comment"
            5 -> "advertising_fallback"
            6 -> "mainMenu"
            8 -> "deeplink"
            7 -> "games"
            9 -> "Header"
            10 -> "hp_top_banner"
            11 -> "newsletter"
            13 -> "popupAbandonCart"
            14 -> "widgetAbandonCart"
            15 -> "topbarAbandonCart"
            16 -> "Cookiewall"
            18 -> "WidgetHPOffer"
            else -> "Other"
        }
    }

    val redirectUri: String
        get() =
            REDIRECT_URIS[BuildConfig.APPLICATION_ID] ?: REDIRECT_URIS["fr.fentefen.lefigarov3"]!!

    /**
     * This uses the same IS_DEV branch and pair index as clientId, taking element 1, so the secret
     * always comes from the same pair as the id.
     */
    val secretId: String
        get() =
            if (CommonsBase.IS_DEV) {
                IDS[BuildConfig.APPLICATION_ID]?.get(1)?.get(1) ?: IDS["fr.fentefen.lefigarov3"]!![1]!![1]
            } else {
                IDS[BuildConfig.APPLICATION_ID]?.get(0)?.get(1) ?: IDS["fr.fentefen.lefigarov3"]!![0]!![1]
            }
}
