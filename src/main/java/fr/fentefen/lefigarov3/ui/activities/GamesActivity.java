/*
 * Hosts the games screens. At creation it chooses between a per-type games menu and the main menu
 * from a game_type value. It binds a MusicService and sets up Google games sign-in along with a
 * shared static GoogleApiClient. onStart and onStop flip mIsActivityRunning. connectGamesClient
 * and handleMusic read that flag, so the client connects and music plays only while the screen is
 * started. Each sign-in, sign-out or result re-checks the connection and sends a local
 * account-changed broadcast. While a sign-in attempt runs, mIsConnecting blocks new attempts.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import fr.fentefen.games.R;
import fr.fentefen.lefigarov3.data.GamesDatabaseService;
import fr.fentefen.lefigarov3.data.services.MusicService;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.ui.fragments.helpers.BackKeyFragment;
import fr.fentefen.lefigarov3.ui.fragments.menu.GeneralMenuFragment;
import fr.fentefen.lefigarov3.ui.fragments.menu.MainMenuFragment;
import fr.fentefen.lefigarov3.utils.GamesUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class GamesActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to finish an interactive sign-in.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * The achievements and leaderboards codes are only passed when starting those screens. Their
     * results only reapply immersive mode.
     */
    static final int RC_ACHIEVEMENTS = 10002;
    static final int RC_LEADERBOARDS = 10003;

    /**
     * The games' Play Games client, for the turn-based matches; connected while a games account is
     * signed in and this screen is started.
     */
    public static GoogleApiClient sGoogleApiClient;

    private GoogleSignInClient mGoogleSignInClient = null;
    private MusicService mMusicService;
    /**
     * True between onServiceConnected and onServiceDisconnected or onDestroy. handleMusic does
     * nothing while it is false.
     */
    private boolean mBound;
    private boolean mIsConnecting = false;
    private boolean mIsActivityRunning = false;

    /**
     * -1 means no specific game type, which selects the main menu in onCreate.
     */
    private int mGameTypeToOpen = -1;

    /**
     * Connects only if the screen is started and GamesUtils reports a signed-in account. In every
     * other case it disconnects, so it works for both onStart and onStop.
     */
    private void connectGamesClient() {
        if (mIsActivityRunning && GamesUtils.isConnected(this)) {
            sGoogleApiClient.connect();
        } else {
            sGoogleApiClient.disconnect();
        }
    }

    /**
     * Updates the client connection before broadcasting, so it is already current when the
     * broadcast goes out.
     */
    private void informAboutChangeInConnectedAccount() {
        connectGamesClient();
        Intent intent = new Intent("fenbelix.action.broadcast_account_changed");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The flags are applied only when UtilsBase.hasKitKat() is true. Sticky immersive lets
     * swiped-in bars hide again on their own.
     */
    public void enableImmersiveMode() {
        if (UtilsBase.hasKitKat()) {
            getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Does nothing until the service is bound. When bound, music resumes only if the screen is
     * running and the game_music preference is false or absent. Otherwise it pauses. For example,
     * when onStop sets running to false, it pauses.
     */
    public void handleMusic() {
        if (mBound && mConnection != null && mMusicService != null) {
            if (mIsActivityRunning && !getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getBoolean("fr.fentefen.lefigarov3.settings.game_music", false)) {
                mMusicService.resume();
            } else {
                mMusicService.pause();
            }
        }
    }

    public boolean isConnecting() {
        return mIsConnecting;
    }

    /**
     * Reapplies immersive mode after any returned activity. RC_SIGN_IN clears the connecting flag
     * set in startSignInIntent, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        enableImmersiveMode();
        if (requestCode == RC_SIGN_IN) {
            mIsConnecting = false;
            informAboutChangeInConnectedAccount();
        }
    }

    /**
     * A BackKeyFragment in the container handles back first. Default back runs only when
     * backKeyHandled returns false.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof BackKeyFragment) {
            if (!((BackKeyFragment) fragment).backKeyHandled()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to MusicService, cast the IBinder and get the MusicService instance
            MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
            // Binding finishes asynchronously, often after onStart's handleMusic call found no
            // service. Calling handleMusic here applies the current play or pause state once the
            // service arrives.
            mMusicService = binder.getService();
            mBound = true;
            handleMusic();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        enableImmersiveMode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a recreated activity reopens the same game type without reading the launch
        // intent again.
        outState.putInt("game_type", mGameTypeToOpen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);

        // On first launch the game type comes from the launch intent through onNewIntent. After
        // recreation it comes from the saved state.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            mGameTypeToOpen = savedInstanceState.getInt("game_type", -1);
        }
        mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // Built here so it exists before onStart calls connectGamesClient on it.
        sGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .build();
        // The games' databases are set up (copied once per version) before a menu reads their versions.
        GamesDatabaseService.initializeGameDatabase(this);

        //set and use Music
        Intent intent = new Intent(this, MusicService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        BaseFragment fragment;

        // Types 0 and 1 open that type's menu, and any other value, including -1, opens the main
        // menu. replace runs on every creation, including restores.
        switch (mGameTypeToOpen) {
            case 0:
            case 1:
                fragment = GeneralMenuFragment.Companion.newInstance(mGameTypeToOpen);
                break;
            default:
                fragment = MainMenuFragment.Companion.newInstance();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind from the service
        unbindService(mConnection);
        // Cleared so handleMusic stops using the service after unbinding.
        mBound = false;
    }

    /**
     * Called directly from onCreate with the launch intent. For later intents it only updates
     * mGameTypeToOpen and does not swap the displayed menu.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            if (intent.getData() != null && getApplication() instanceof LeFenbelixApplicationInterface) {
                Map<String, Object> params = new HashMap<>();
                params.put("intent_uri", intent.getData());
            }

            // Without a game_type extra this is -1, which leads to the main menu.
            mGameTypeToOpen = intent.getIntExtra("game_type", -1);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set before connectGamesClient and handleMusic, because both read it.
        mIsActivityRunning = true;
        connectGamesClient();
        signInSilently();
        handleMusic();
        enableImmersiveMode();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag first makes connectGamesClient disconnect and handleMusic pause.
        mIsActivityRunning = false;
        connectGamesClient();
        handleMusic();
    }

    public void openAchievements() {
        // Does nothing when no account is connected. The achievements screen starts only once the
        // intent task succeeds.
        if (GamesUtils.isConnected(this)) {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_ACHIEVEMENTS);
                    }
                });
        }
    }

    public void openLeaderBoards() {
        if (GamesUtils.isConnected(this)) {
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_LEADERBOARDS);
                    }
                });
        }
    }

    public void signInSilently() {

        // The guard stops a second silent attempt while one is running or an account is already
        // connected. Listeners hear about the change both when the attempt starts and when it
        // ends.
        if (!GamesUtils.isConnected(this) && !mIsConnecting) {
            mIsConnecting = true;
            informAboutChangeInConnectedAccount();
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        // onComplete runs on success and on failure, so the flag is always cleared
                        // here.
                        mIsConnecting = false;
                        informAboutChangeInConnectedAccount();
                    }
                });
        }
    }

    public void signOut() {
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
            new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // Broadcasts only after sign-out completes, so connectGamesClient sees the
                    // signed-out state.
                    informAboutChangeInConnectedAccount();
                }
            });
    }

    /**
     * Uses the same guard as signInSilently. The result arrives in onActivityResult under
     * RC_SIGN_IN, which clears mIsConnecting.
     */
    public void startSignInIntent() {
        if (!GamesUtils.isConnected(this) && !mIsConnecting) {
            mIsConnecting = true;
            informAboutChangeInConnectedAccount();
            Intent intent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(intent, RC_SIGN_IN);
        }
    }
}
