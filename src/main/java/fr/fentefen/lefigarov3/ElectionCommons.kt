/*
 * Holds constants for the election-results features: show and view mode codes, a preferences name
 * for saved cities, URL and topic prefixes, analytics labels and a default list of cities.
 */
package fr.fentefen.lefigarov3

import kotlin.jvm.JvmField

object ElectionCommons : CommonsBase() {

    /**
     * The two show codes and the three view-mode codes below are separate sets, so equal numbers
     * across them mean different things.
     */
    const val ELECTION_SHOW_SUBSCRIBE = 1
    const val ELECTION_SHOW_RESULTS = 2

    const val ELECTION_VIEW_MODE_SUBSCRIBE_WIDGET = 1
    const val ELECTION_VIEW_MODE_SUBSCRIBE_LP = 2
    const val ELECTION_VIEW_MODE_RESULT = 3

    const val PREFS_SAVE_ELECTION_CITIES = "fr.fentefen.lefigarov3.election_municipales_2026_cities"

    @JvmField
    var ELECTION_RESULT_PREFIX = "https://www.news-portal.example/elections/resultats/municipales/2026/"

    @JvmField
    var GCM_ELECTION_PREFIX = "graphql_elections_municipales_2026_"

    val STAT_FEATURE_ELECTION_RESULT = "election_results"
    val STAT_PAGE_CATEGORY = "election"
    val STAT_PAGE_NAME_ELECTION_RESULTS = "election_results_push"
    val STAT_LOCATION_ELECTION_RESULTS = "election_results_push_screen"

    @JvmField
    val STAT_LOCATION_RESULT_WIDGET = "election_results_search_widget"
    @JvmField
    val STAT_LOCATION_PUSH_SUBSCRIBE_WIDGET = "election_results_push_widget"

    /**
     * These are five-digit codes, each labelled with its city in the trailing comment.
     */
    val SELECTED_CITIES = arrayOf(
        "34172", // Montpellier
        "75056", // Paris
        "13055", // Marseille
        "69123", // Lyon
        "59350", // Lille
        "21231", // Dijon
        "78646", // Versailles
        "92026", // Courbevoie
        "92062", // Puteaux
        "92073"  // Suresnes
    )
}
