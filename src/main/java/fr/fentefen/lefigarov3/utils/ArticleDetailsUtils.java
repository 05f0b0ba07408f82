/*
 * Styling and login-wall helpers for article details. Two methods paint a TextView's glyphs with a
 * vertical colour gradient, one decides whether favouriting needs a login wall, and one shows that
 * wall fragment.
 */
package fr.fentefen.lefigarov3.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.ui.fragments.FavouriteWallFragment;

public class ArticleDetailsUtils extends UtilsBase {

    public static void applyGradientOnSerieNumber(TextView text) {
        if (text != null) {
            // The gradient runs from y 0 to the text size, so for 40px text the top-to-bottom
            // blend covers the first 40 pixels. Below that, CLAMP keeps the bottom colour.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, text.getTextSize(), UtilsBase.getColor(text.getResources(), R.color.article_serie_number_top_gradient), UtilsBase.getColor(text.getResources(), R.color.article_serie_number_bottom_gradient), Shader.TileMode.CLAMP);
            // A shader on the view's Paint replaces the plain text colour whenever this view draws
            // its text.
            text.getPaint().setShader(linearGradient);
        }
    }

    public static void applyGradientOnSerieNumberWithoutOpacity(TextView text) {
        if (text != null) {
            // Same gradient as above, using the other colour pair.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, text.getTextSize(), UtilsBase.getColor(text.getResources(), R.color.article_serie_number_top_gradient_without_opacity), UtilsBase.getColor(text.getResources(), R.color.article_serie_number_bottom_gradient_without_opacity), Shader.TileMode.CLAMP);
            text.getPaint().setShader(linearGradient);
        }
    }

    public static boolean shouldShowFavouriteLoginWall() {
        // True only when favourite server sync is active, no user is signed in (currentUser is
        // null) and the configuration turns the wall on.
        return CommonsBase.IS_FAVOURITE_SERVER_SYNCHRONIZATION_ACTIVE && AppConstants.currentUser == null && CommonsBase.sConfiguration.isFavouriteLoginWallActive();
    }

    public static void showLoginWall(FragmentActivity activity, boolean isGoogleActive, String searchedText) {
        if (activity != null) {
            FavouriteWallFragment.Companion loginWallCompanion = FavouriteWallFragment.Companion;
            // A null activity shows nothing. The companion's TAG names the fragment in the
            // activity's support fragment manager.
            loginWallCompanion.newInstance(isGoogleActive, searchedText).show(activity.getSupportFragmentManager(), loginWallCompanion.getTAG());
        }
    }
}
