/*
 * Runs the subscription flow. On first creation it shows the finish screen when
 * AppConstants.currentUser is set and the choice screen otherwise. A Credentials API client is
 * connected in onStart and disconnected in onStop. saveCredential uses it to store an id and
 * password, starting the platform resolution screen when a save fails but can be resolved. An
 * orientation observer is registered and unregistered on the same start and stop cycle.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.helper.SettingsContentObserver;
import fr.fentefen.lefigarov3.ui.fragments.subscription.SubscriptionChoiceFragment;
import fr.fentefen.lefigarov3.ui.fragments.subscription.SubscriptionFinishFragment;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class SubscriptionActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient mCredentialsApiClient;
    private SettingsContentObserver mObserver;

    /**
     * Passed to startResolutionForResult when a credential save needs user confirmation.
     */
    private static final int RC_SAVE = 1201;

    /**
     * Statuses without a resolution are dropped here, so an unresolved failure has no visible
     * effect.
     */
    private void resolveResult(Status status, int requestCode) {
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(this, requestCode);
            } catch (IntentSender.SendIntentException e) {
                Utils.handleException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Once the finish screen is shown, back closes the whole activity instead of returning to
        // earlier fragments.
        if (getSupportFragmentManager().findFragmentByTag(SubscriptionFinishFragment.TAG) != null) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Asks the client to reconnect after a suspension, so later saveCredential calls can find
        // it connected.
        mCredentialsApiClient.reconnect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        // Runs only on first creation, because after recreation the fragment manager restores the
        // current screen. currentUser picks which of the two screens is added.
        if (savedInstanceState == null && AppConstants.currentUser != null) {
            //create SubscriptionFinishFragment
            getSupportFragmentManager().beginTransaction().add(R.id.container, SubscriptionFinishFragment.newInstance()).commitAllowingStateLoss();

        } else if (savedInstanceState == null) {
            //create SubscriptionChoiceFragment
            getSupportFragmentManager().beginTransaction().add(R.id.container, SubscriptionChoiceFragment.newInstance()).commitAllowingStateLoss();
        }

        // Only built here. It connects in onStart, so it is unusable before that.
        mCredentialsApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mCredentialsApiClient.connect();
        // The returned observer is kept so onStop can unregister that same instance.
        mObserver = UtilsBase.defineOrientationAndSetListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCredentialsApiClient.disconnect();
        UtilsBase.unRegisterListener(this, mObserver);
    }

    /**
     * Does nothing if either value is null or empty. It saves only when the client is connected at
     * call time, so calls made before onStart or after onStop are dropped. Exceptions from
     * building or saving go to Utils.handleException.
     */
    public void saveCredential(final String id, final String password) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(password)) {
            try {
                Credential credential = new Credential.Builder(id).setPassword(password).build();

                if (mCredentialsApiClient.isConnected())
                    Auth.CredentialsApi.save(mCredentialsApiClient, credential).setResultCallback(
                            new ResultCallback<Status>() {

                                @Override
                                public void onResult(@NonNull Status status) {
                                    if (!status.isSuccess()) {
                                        resolveResult(status, RC_SAVE);
                                    }
                                }
                            }
                    );

            } catch (Exception e) {
                Utils.handleException(e);
            }
        }
    }


}
