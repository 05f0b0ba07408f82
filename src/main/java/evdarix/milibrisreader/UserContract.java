package evdarix.milibrisreader;

import android.net.Uri;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/**
 * The content URI notified when the signed-in user changes, so that observers of user data reload.
 */
public final class UserContract {
    public static final Uri CONTENT_URI = ArticleDatabaseContract.INSTANCE.getBASE_CONTENT_URI().buildUpon().appendPath("user").build();

    private UserContract() {
    }
}
