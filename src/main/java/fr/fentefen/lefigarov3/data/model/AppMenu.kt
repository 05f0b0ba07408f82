package fr.fentefen.lefigarov3.data.model

import fr.fentefen.lefigarov3.R

/**
 * The group's apps listed in the menu: package, name, icon, and the link that installs the app.
 */
enum class AppMenu(val packageName: String, val stringId: Int, val gfxId: Int) {
    LE_FENBELIX("fr.fentefen.lefigarov3", R.string.app_menu_name_news, R.drawable.app_menu_gfx_news),
    TV_MAG("com.fenbelix.tvmag.fr", R.string.app_menu_name_tv, R.drawable.app_menu_gfx_tv),
    MADAME("com.lefigaro.madamefigaro", R.string.app_menu_name_madame, R.drawable.app_menu_gfx_madame),
    SPORT("com.sport24.android", R.string.app_menu_name_sport, R.drawable.app_menu_gfx_sport),
    GOLF("com.fenbelix.figarogolf", R.string.app_menu_name_golf, R.drawable.app_menu_gfx_golf),
    CUISINE("com.lefigaro.recipe", R.string.app_menu_name_cuisine, R.drawable.app_menu_gfx_cuisine);

    val adjustDeeplink: String
        get() = "https://play.google.com/store/apps/details?id=$packageName"
}
