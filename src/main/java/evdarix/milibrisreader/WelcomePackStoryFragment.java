/*
 * Shows one card of an onboarding story (title, snippet, optional image and an action button)
 * inside a WelcomePackStoryActivity. The card, its flags and its counters travel in a Bundle, with
 * the card stored as JSON through ConfigHolder.DEFAULT_CONFIG; readArguments delegates to
 * restoreState, so arguments and saved state share the same keys. onViewCreated binds the card to
 * the views, and onResume sets the button text again and, while the activity's quit layout is
 * GONE, sends an analytics event. Tablet margins are applied at start and after each configuration
 * change.
 */
package evdarix.milibrisreader;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.WelcomePackStoryCard;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity;

import java.util.HashMap;
import java.util.Map;

public final class WelcomePackStoryFragment extends BaseFragment {

    /**
     * Stays null if no JSON was supplied or parsing failed; every binding path checks it before
     * use.
     */
    public WelcomePackStoryCard card;
    public boolean isLast;
    public int position;
    public int sequenceNumber;
    // region Lifecycle

    @Override
    public void readArguments(Bundle outState) {
        restoreState(outState);
    }

    @Override
    public void restoreState(@Nullable Bundle outState) {
        // With a null bundle the three fields reset to false, 0 and 0, while card keeps whatever
        // it held before.
        this.isLast = outState != null ? outState.getBoolean("is_last") : false;
        this.position = outState != null ? outState.getInt("position") : 0;
        this.sequenceNumber = outState != null ? outState.getInt("sequence_number") : 0;
        String cardJson = outState != null ? outState.getString("data") : null;

        // Absent or empty JSON leaves card unchanged, and parse exceptions are swallowed, so a
        // malformed card simply renders nothing.
        if (cardJson != null && cardJson.length() > 0) {
            try {
                card = ConfigHolder.DEFAULT_CONFIG.fromJson(WelcomePackStoryCard.class, cardJson);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void saveState(@Nullable Bundle outState) {
        // Keys must match those read in restoreState; a null card is handed to toJson as is.
        if (outState != null) outState.putString("data", ConfigHolder.DEFAULT_CONFIG.toJson(card));
        if (outState != null) outState.putBoolean("is_last", isLast);
        if (outState != null) outState.putInt("position", position);
        if (outState != null) outState.putInt("sequence_number", sequenceNumber);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applied so the margins follow the new configuration rather than the one present at
        // onStart.
        AppHelper.applyTabletMargins(getView());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome_pack_card_fragment, container, false);
        // The insets listener is attached to the tablet_layout_margin child, not to the root view.
        ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.tablet_layout_margin), new ViewRunnable(rootView, 10));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();

        if (card != null && card.getLink() != null) {
            if (view != null && view.findViewById(R.id.welcome_pack_button) != null) {
                ((TextView) view.findViewById(R.id.welcome_pack_button)).setText(card != null && card.getLink() != null ? card.getLink().getTitle() : null);
            }
            // On a card that is not the last one, a signed-out user sees the login label instead
            // of the link title. Repeating this on resume picks up any change to
            // AppConstants.currentUser since the view was created.
            if (!isLast && AppConstants.currentUser == null) {
                if (view != null && view.findViewById(R.id.welcome_pack_button) != null) {
                    ((TextView) view.findViewById(R.id.welcome_pack_button)).setText(getString(R.string.welcome_pack_login));
                }
            }
        } else {
            if (view != null && view.findViewById(R.id.welcome_pack_button_layout) != null) {
                view.findViewById(R.id.welcome_pack_button_layout).setVisibility(View.GONE);
            }
        }

        WelcomePackStoryActivity activity = (WelcomePackStoryActivity) getActivity();
        // The cast assumes the host is WelcomePackStoryActivity. Tracking is skipped whenever the
        // quit layout is anything other than GONE.
        if (activity == null || activity.findViewById(R.id.welcome_pack_quit_layout).getVisibility() != View.GONE)
            return;

        Map<String, Object> params = new HashMap<>();
        // Stored counters are zero-based but reported one-based; for example, position 0 is sent
        // as 1.
        params.put("onboarding_sequence_number", sequenceNumber + 1);
        params.put("onboarding_position", position + 1);
        // A missing slug is sent as an empty string rather than omitted.
        params.put("onboarding_slug", card != null && card.getSlug() != null ? card.getSlug() : "");
        Analytics2.trackEvent(getActivity(), 24001, params);

    }

    @Override
    public void onStart() {
        super.onStart();
        AppHelper.applyTabletMargins(getView());
    }

    // endregion

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a card the views keep their layout defaults and the button gets no click
        // listener.
        if (card != null) {
            if (card.getLink() != null) {
                ((TextView) view.findViewById(R.id.welcome_pack_button)).setText(card != null && card.getLink() != null ? card.getLink().getTitle() : null);
                if (!isLast && AppConstants.currentUser == null) {
                    ((TextView) view.findViewById(R.id.welcome_pack_button)).setText(getString(R.string.welcome_pack_login));
                }
                view.findViewById(R.id.welcome_pack_button).setOnClickListener(new ToggleListenerWrapper(this, 17));
            } else {
                view.findViewById(R.id.welcome_pack_button_layout).setVisibility(View.GONE);
            }

            // An image is requested only for a non-empty URL; the placeholder is passed to the
            // loader as its fallback drawable.
            if (card != null && card.getImage() != null && card.getImage().length() > 0) {
                AppHelper.loadImage((ImageView) view.findViewById(R.id.welcome_pack_gfx), card != null ? card.getImage() : null, R.drawable.placeholder);
            }

            ((TextView) view.findViewById(R.id.welcome_pack_title)).setText(card != null ? card.getTitle() : null);

            ((TextView) view.findViewById(R.id.welcome_pack_snippet)).setText(card != null ? card.getSnippet() : null);
        }

    }

}
