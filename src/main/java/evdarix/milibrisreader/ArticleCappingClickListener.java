/*
 * Handles taps on the buttons of an article's account-sharing limit pop-in and its FAQ panel. Each
 * button gets its own listener, and the action code given to the constructor picks the branch.
 * Every branch first reports the tap through the activity's trackUserCapping. It then acts: it
 * re-fetches the capping state, logs out and opens the login web view, toggles an FAQ answer, or
 * opens an account web page.
 */
package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

public final class ArticleCappingClickListener implements View.OnClickListener {
    public final int action;
    public final ArticleActivity activity;

    public ArticleCappingClickListener(ArticleActivity articleActivity, int action) {
        this.action = action;
        this.activity = articleActivity;
    }

    @Override
    public final void onClick(View view) {
        int position = ArticleActivity.defaultPosition;
        int i = this.action;
        ArticleActivity articleActivity = this.activity;
        // Actions 0 and 3 differ only in their tracked screen and labels, and so do 1 and 5. Any
        // value outside 0 to 5 falls to the password-change branch.
        switch (i) {
            case 0:
                articleActivity.trackUserCapping(50, "pop_in_sharing_limitation", "POURSUIVRE MA LECTURE ICI", "continue_reading");
                articleActivity.fetchUserCapping();
                break;
            case 1:
                articleActivity.trackUserCapping(34, "pop_in_sharing_limitation", articleActivity.getString(R.string.article_capping_relogin_button), null);
                // Logout runs before the login web view is started, so the login screen opens
                // after the current session has been logged out.
                AppUtils.logout(articleActivity);
                Navigator.startLoginWebView(articleActivity, 0, 16);
                break;
            case 2:
                articleActivity.trackUserCapping(48, "pop_in_sharing_limitation_faq", "", null);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. Each tap flips the extra
                // answers between shown and hidden and sets the arrow's selected state to match.
                if (articleActivity.findViewById(R.id.article_capping_more_answers).getVisibility() == 0) {
                    articleActivity.findViewById(R.id.article_capping_more_answers).setVisibility(8);
                    articleActivity.findViewById(R.id.article_capping_question_1_arrow).setSelected(false);
                    break;
                } else {
                    articleActivity.findViewById(R.id.article_capping_more_answers).setVisibility(0);
                    articleActivity.findViewById(R.id.article_capping_question_1_arrow).setSelected(true);
                    break;
                }
            case 3:
                articleActivity.trackUserCapping(50, "pop_in_sharing_limitation_faq", "Poursuivre ma lecture ici", "continue_reading");
                articleActivity.fetchUserCapping();
                break;
            case 4: {
                articleActivity.trackUserCapping(50, "pop_in_sharing_limitation_faq", "invitez les à rejoindre", "manage_family_pack");
                Navigator.startWebView(articleActivity, "https://account.publisher.example/pack-famille?utm_source=publisher_app_android&utm_medium=webview&utm_campaign=account_sharing_limitation", null, null);
                break;
            }
            case 5:
                articleActivity.trackUserCapping(34, "pop_in_sharing_limitation", "Déconnectez-vous", null);
                AppUtils.logout(articleActivity);
                Navigator.startLoginWebView(articleActivity, 0, 16);
                break;
            // Reached for action 6 and for any other unlisted code.
            default: {
                articleActivity.trackUserCapping(50, "pop_in_sharing_limitation_faq", "modifier votre mot de passe", "modify_password");
                Navigator.startWebView(articleActivity, "https://account.publisher.example/informations-personnelles/mot-de-passe/modifier?utm_source=publisher_app_android&utm_medium=webview&utm_campaign=account_sharing_limitation", null, null);
                break;
            }
        }
    }
}
