/*
 * Offers two choices: create a turn-based match or browse your matches. Each choice opens a Google
 * Play Games screen: the opponent picker or the match inbox. The result comes back through
 * onActivityResult. That method either starts creating a match or loads the match the user picked
 * into mGameFragment, and then swaps that fragment into the shared container. mShowChooseGame
 * links the two paths: opening a match from the inbox sets it, so the next onStart reopens the
 * inbox. When the Games client is not connected, either choice just navigates back.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;

import fr.fentefen.games.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.GamesActivity;
import fr.fentefen.lefigarov3.utils.FontUtils;

import java.util.ArrayList;

public class SevenLettersChooseFragment extends BaseFragment {

    /**
     * These are list positions as well as option ids, so their order must match the order of
     * OPTIONS.
     */
    private static final int CREATE_GAME = 0;
    private static final int CHOOSE_GAME = 1;
    private static final int[] OPTIONS = new int[]{
            R.string.create_match,
            R.string.your_matches
    };
    /**
     * Request codes that route results from the Games screens back to onActivityResult.
     */
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_LOOK_AT_MATCHES = 10001;
    /**
     * One game fragment serves both result paths: it is the result callback for match creation and
     * the target of startRound.
     */
    private SevenLettersFragment mGameFragment;
    /**
     * Set when an inbox match is opened; onStart consumes it so that returning from the game
     * reopens the inbox.
     */
    private boolean mShowChooseGame = false;

    public static SevenLettersChooseFragment newInstance() {
        SevenLettersChooseFragment fragment = new SevenLettersChooseFragment();
        return fragment;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedState) {

    }

    @Override
    protected void populateArguments(Bundle args) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seven_letters_choose, container, false);
        // The action button does no more than trigger the activity's back navigation.
        view.findViewById(R.id.action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new OptionsAdapter());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new game fragment is built each time the activity is created, so any earlier instance
        // is dropped.
        mGameFragment = SevenLettersFragment.newInstance(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the inbox is relaunched, so the reopen happens only once per
        // opened match.
        if (mShowChooseGame) {
            mShowChooseGame = false;
            itemSelected(CHOOSE_GAME);
        }
        if (getActivity() != null) {
            // Records stat id 1004 on every start while the fragment is attached.
            StatsManager.handleStat(getActivity(), 1004, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // A canceled picker, or a client that is not connected, leaves the screen unchanged.
            case RC_SELECT_PLAYERS:
                // we got the result from the "select players" Activity.
                if (resultCode == Activity.RESULT_OK && GamesActivity.sGoogleApiClient.isConnected()) {
                    // get the invitee list
                    final ArrayList<String> invitees
                            = intent.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

                    // get the automatch criteria
                    Bundle autoMatchCriteria = null;
                    // Missing extras default to 0; auto-match criteria are built only when the
                    // minimum is above 0 (for example min 1, max 1 gives criteria 1 to 1 with no
                    // exclusive bit mask), otherwise the match holds invited players only.
                    int minAutoMatchPlayers =
                            intent.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
                    int maxAutoMatchPlayers =
                            intent.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
                    if (minAutoMatchPlayers > 0) {
                        autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                                minAutoMatchPlayers, maxAutoMatchPlayers, 0);
                    }

                    // create the game configuration from the invitee list
                    TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
                            .addInvitedPlayers(invitees)
                            .setAutoMatchCriteria(autoMatchCriteria)
                            .build();


                    // create and start the match
                    mGameFragment.makeLoadingScreen();
                    // Creation is asynchronous; the game fragment already shows a loading screen
                    // and receives the created match through its result callback.
                    Games.TurnBasedMultiplayer.createMatch(GamesActivity.sGoogleApiClient, tbmc)
                            .setResultCallback(mGameFragment);
                    // commitAllowingStateLoss avoids the exception a plain commit throws after
                    // state is saved; the back stack entry lets Back return to this list.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, mGameFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            // An OK result without a match extra does nothing.
            case RC_LOOK_AT_MATCHES:
                // Returning from the 'Select Match' dialog

                if (resultCode == Activity.RESULT_OK && GamesActivity.sGoogleApiClient.isConnected()) {
                    TurnBasedMatch match = intent.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
                    if (match != null) {
                        // Opening a match arms the inbox reopen for when the user comes back from
                        // the game.
                        mShowChooseGame = true;
                        mGameFragment.startRound(match);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, mGameFragment)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }
                break;
        }
    }

    /**
     * Maps a list position to an action, and positions other than the two constants are ignored;
     * each action needs a connected client, and without one it navigates back instead.
     */
    public void itemSelected(int position) {
        switch (position) {
            case CREATE_GAME:
                if (GamesActivity.sGoogleApiClient.isConnected()) {
                    // Asks the picker for exactly one opponent (minimum 1, maximum 1) and allows
                    // auto-match.
                    Intent intent = Games.TurnBasedMultiplayer
                            .getSelectOpponentsIntent(GamesActivity.sGoogleApiClient, 1, 1, true);
                    // Launching through the fragment routes the result to this fragment's
                    // onActivityResult under RC_SELECT_PLAYERS.
                    getActivity().startActivityFromFragment(this, intent, RC_SELECT_PLAYERS);
                    if (getActivity() != null) {
                        StatsManager.handleStat(getActivity(), 1005, null);
                    }
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case CHOOSE_GAME:
                if (GamesActivity.sGoogleApiClient.isConnected()) {
                    Intent intent = Games.TurnBasedMultiplayer
                            .getInboxIntent(GamesActivity.sGoogleApiClient);
                    // The inbox result comes back under RC_LOOK_AT_MATCHES.
                    getActivity().startActivityFromFragment(this, intent, RC_LOOK_AT_MATCHES);
                    if (getActivity() != null) {
                        StatsManager.handleStat(getActivity(), 1006, null);
                    }
                } else {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * Shows one row per OPTIONS entry; a row's adapter position doubles as its action id for
     * itemSelected.
     */
    private class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_game_multiplayer, parent, false);
            FontUtils.overrideFonts(view, FontUtils.FONT_ROBOTO_REGULAR);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The title text comes from the string resource at the same index in OPTIONS.
            View itemView = holder.itemView;
            ((TextView) itemView.findViewById(R.id.title)).setText(OPTIONS[position]);
            // The connection state is read only at bind time, and it sets both the selected look
            // and the enabled state of the row.
            boolean enabled = GamesActivity.sGoogleApiClient.isConnected();
            itemView.findViewById(R.id.title_layout).setSelected(enabled);
            itemView.findViewById(R.id.title).setEnabled(enabled);
            // The bound position is captured, which is stable because OPTIONS never changes.
            itemView.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemSelected(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is fixed by OPTIONS, so it is two.
            return OPTIONS.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
