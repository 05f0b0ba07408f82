package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker;
import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Result of the account screen's token exchange: both tokens are stored and the login from the
 * token is scheduled; a missing token or a failure only hides the spinner.
 */
public final class LoginTokenCallback implements ActionSource {
    public final AccountWebViewClient client;

    public LoginTokenCallback(AccountWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        AuthFragment fragment = (AuthFragment) client.host;
        TokenResponse body = (TokenResponse) response.body;
        if (body != null && !TextUtils.isEmpty(body.getToken()) && !TextUtils.isEmpty(body.getRefreshToken())
                && fragment.getActivity() != null) {
            AppConstants.currentArticleId = body.getToken();
            AppConstants.currentProgramId = body.getRefreshToken();
            AppConstants.sessionStartTime = body.getExpirationTimestamp();
            UtilsBase.saveAgoraToken(fragment.getActivity());
            AgoraLoginFromTokenWorker.scheduleWork(fragment.loginFrom);
        } else {
            hideSpinner();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        hideSpinner();
    }

    private void hideSpinner() {
        View view = client.host.getView();
        if (view != null) {
            view.findViewById(R.id.spinner).setVisibility(View.GONE);
        }
    }
}
