/*
 * Routes a click on any view to one of many handlers, chosen by an integer fixed when the listener
 * is built, and runs it against a single target object. Most handlers finish a screen through its
 * activity's onBackPressed, dismiss a dialog, edit or mask a text field, open another screen
 * through the application with a parameter map, or drive video settings controls. The listener
 * holds only its two final fields, so each click is independent and every branch returns after its
 * work. Since the target is stored as Object and cast per case, kind and target must match.
 */
package evdarix.milibrisreader;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdarix.onereader.feature.base.view.OrTextView;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.AdSplashscreenActivity;
import fr.fentefen.lefigarov3.ui.activities.ElectionsActivity;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Objects;

import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.core.components.AssetComponent;
import tv.melsadex.sdk.core.components.player.VideoPlayerComponent$3;

/**
 * Shared click listener; {@code kind} selects which handler runs on {@code target}.
 */
public final class ClickAdapter implements View.OnClickListener {
    /**
     * Read on every click; 0 to 28 select a case, and any other value, negative included, falls to
     * the default settings-row handler.
     */
    public final int kind;
    /**
     * Each case casts this to the type it expects, so a kind paired with the wrong target fails
     * with ClassCastException only when the view is clicked.
     */
    public final Object target;

    /**
     * Parameter order is target first, then kind; neither is checked here.
     */
    public ClickAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            // Passes false to onToggle on the binding's controller, which must be a
            // ClickController.
            case 0:
                ((ClickController) ((ToggleBinding) target).controller).onToggle(false);
                return;
            case 1:
                ((ClickController) ((ActionBinding) target).controller).onAction();
                return;
            case 2:
                {
                    AdSplashscreenActivity activity = (AdSplashscreenActivity) target;
                    activity.onBackPressed();
                    return;
                }
            case 3:
                // Passes the component and the clicked view to the static AssetComponent.a.
                AssetComponent.a((AssetComponent) target, view);
                return;
            case 4:
                {
                    // Clears the text in place on the existing Editable, then refreshes the icon;
                    // with no field attached the click does nothing, while a null Editable skips
                    // only the clearing.
                    ClearTextIconDelegate delegate = (ClearTextIconDelegate) target;
                    EditText editText = delegate.editText;
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        delegate.refreshIconState();
                    }
                    return;
                }
            case 5:
                {
                    // getActivity returns null once the fragment is detached, so the back press is
                    // skipped then; cases 18, 20 and 21 use the same guard.
                    FragmentActivity activity = ((ClosablePageFragment) target).getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return;
                }
            case 6:
                // Hands the host activity, a null second argument, the fixed label and the static
                // CommonsBase.sPremiumSubscriptionJson to UtilsBase.sendMail; the JSON is read at
                // click time, so it is whatever was last stored there.
                UtilsBase.sendMail(((DebugFragment) target).getActivity(), null, "Last purchase json",
                        CommonsBase.sPremiumSubscriptionJson);
                return;
            // Forwards to the listener's own onClick with null, so the clicked view is not passed
            // on.
            case 7:
                ((ReaderClickListener) target).onClick(null);
                return;
            case 8:
                ((ActionTarget) target).perform();
                return;
            case 9:
                {
                    FragmentActivity activity = (ElectionsActivity) target;
                    activity.onBackPressed();
                    return;
                }
            case 10:
                {
                    VideoPlayerComponent$3 listener = (VideoPlayerComponent$3) target;
                    // Builds a value with AdCore.c from the literal call string and passes it to c
                    // on the listener's field a, through its field h.
                    listener.a.h.c(AdCore.c("notifyEndScreenCtaClicked()"));
                    return;
                }
            // Cases 11, 12 and 19 only dismiss the target dialog.
            case 11:
                ((InfoDialog) target).dismiss();
                return;
            case 12:
                ((ChoiceDialog) target).dismiss();
                return;
            case 13:
                ((NestedPageFragment) target).getActivity().onBackPressed();
                return;
            case 14:
                {
                    // Calls openActivity with 15 and a map holding a location entry and, when the
                    // category resolves, its URL; a detached fragment or an application not
                    // implementing LeFenbelixApplicationInterface makes the click do nothing.
                    CategoryFragment fragment = (CategoryFragment) ((CategoryViewHolder) target).fragment;
                    if (fragment.getActivity() != null
                            && fragment.getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                        HashMap map = new HashMap<>();
                        map.put("location", 5);
                        // Looks up the fragment's categoryId; a null result leaves the map with
                        // only the location entry.
                        Category category = ArticleUtils.getGraphQLCategory(fragment.getActivity(), fragment.categoryId);
                        if (category != null) {
                            map.put("url", category.getUrl());
                        }
                        LeFenbelixApplicationInterface application = (LeFenbelixApplicationInterface) fragment.getActivity().getApplication();
                        FragmentActivity activity = fragment.getActivity();
                        ((LeFenbelixApplication) application).openActivity(activity, 15, map);
                    }
                    return;
                }
            case 15:
                {
                    LinkViewHolder holder = (LinkViewHolder) target;
                    Fragment fragment = holder.fragment;
                    // Same flow as case 14, but it checks the application context instead of the
                    // Application, sends only the holder's url, and calls openActivity with 17.
                    if (fragment.getActivity() != null
                            && fragment.getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                        HashMap map = new HashMap<>();
                        map.put("url", holder.url);
                        LeFenbelixApplicationInterface applicationContext = (LeFenbelixApplicationInterface) fragment.getActivity().getApplicationContext();
                        FragmentActivity activity = fragment.getActivity();
                        ((LeFenbelixApplication) applicationContext).openActivity(activity, 17, map);
                    }
                    return;
                }
            case 16:
                {
                    // Same as case 14 without the category lookup, so the map carries only the
                    // location entry.
                    Fragment fragment = (ListingFragment) ((ListingViewHolder) target).fragment;
                    if (fragment.getActivity() != null
                            && fragment.getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                        HashMap map = new HashMap<>();
                        map.put("location", 5);
                        LeFenbelixApplicationInterface application = (LeFenbelixApplicationInterface) fragment.getActivity().getApplication();
                        FragmentActivity activity = fragment.getActivity();
                        ((LeFenbelixApplication) application).openActivity(activity, 15, map);
                    }
                    return;
                }
            case 17:
                ((InfoPageFragment) target).getActivity().onBackPressed();
                return;
            case 18:
                {
                    FragmentActivity activity = ((OverlayPageFragment) target).getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return;
                }
            case 19:
                ((PopupDialog) target).dismiss();
                return;
            case 20:
                {
                    FragmentActivity activity = ((ModalPageFragment) target).getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return;
                }
            case 21:
                {
                    FragmentActivity activity = ((SubPageFragment) target).getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return;
                }
            case 22:
                ((DetailPageFragment) target).getActivity().onBackPressed();
                return;
            case 23:
                ((FullScreenPageFragment) target).getActivity().onBackPressed();
                return;
            case 24:
                ((OfflineDownloadFragment) target).getActivity().onBackPressed();
                return;
            case 25:
                {
                    // Calls the view's toggleNavListener with a null argument; when none is set,
                    // the click is ignored.
                    ToggleNavCallback callback = ((OrTextView) target).toggleNavListener;
                    if (callback != null) {
                        callback.invoke(null);
                    }
                    return;
                }
            case 26:
                {
                    // Toggles password masking while keeping the cursor position.
                    PasswordToggleIconDelegate delegate = (PasswordToggleIconDelegate) target;
                    TextView editText = delegate.editText;
                    if (editText != null) {
                        // Saved before the transformation is swapped and restored after it;
                        // getSelectionEnd gives -1 when the text has no selection, and the later
                        // check then skips the restore.
                        int selectionEnd = editText.getSelectionEnd();
                        TextView current = delegate.editText;
                        // Only a PasswordTransformationMethod counts as masked; with any other
                        // method or none, the text counts as visible and this click masks it.
                        boolean masked = current != null
                                && current.getTransformationMethod() instanceof PasswordTransformationMethod;
                        TextView field = delegate.editText;
                        if (masked) {
                            field.setTransformationMethod(null);
                        } else {
                            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            delegate.editText.setSelection(selectionEnd);
                        }
                        // Runs after the swap so the icon reflects the new masking state.
                        delegate.refreshIconState();
                    }
                    return;
                }
            case 27:
                {
                    VideoSettingsControls controls = (VideoSettingsControls) target;
                    // Requests the opposite of the current fullScreen flag, so each click
                    // alternates between the two modes when the flag tracks the last call.
                    controls.updateFullScreen(!controls.fullScreen);
                    return;
                }
            case 28:
                {
                    // Resets the audio track selection to automatic.
                    VideoSettingsControls controls = ((AudioTrackAdapter) target).controls;
                    androidx.media3.common.Player player = controls.player;
                    // With no player, or when the player does not report command 29 available,
                    // nothing changes and the window stays open.
                    if (player != null && player.isCommandAvailable(29)) {
                        androidx.media3.common.TrackSelectionParameters params = controls.player.getTrackSelectionParameters();
                        androidx.media3.common.Player currentPlayer = controls.player;
                        // Rebuilt from the player's current parameters, so other settings survive;
                        // only overrides of track type 1 are dropped and that type is enabled
                        // again.
                        currentPlayer.setTrackSelectionParameters(
                                params.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                        SettingsListAdapter adapter = controls.settingsAdapter;
                        // Entry 1 of the sub-texts is overwritten with the localized automatic
                        // label, matching position 1, which the default case maps to the
                        // audio-track list.
                        String string = controls.getResources().getString(R.string.exo_track_selection_auto);
                        ((String[]) adapter.subTexts)[1] = string;
                        controls.settingsWindow.dismiss();
                    }
                    return;
                }
            default:
                {
                    SettingsViewHolder holder = (SettingsViewHolder) target;
                    VideoSettingsControls controls = holder.controls;
                    // Row 0 opens the speed list and row 1 the audio-track list, both anchored at
                    // the settings button; any other position only closes the settings window.
                    int position = holder.getItemPosition();
                    View anchor = controls.settingsButton;
                    if (position == 0) {
                        SpeedAdapter adapter = controls.speedAdapter;
                        // Throws NullPointerException before any window is shown if the settings
                        // button is missing.
                        Objects.requireNonNull(anchor);
                        controls.showSettingsWindow(adapter, anchor);
                    } else if (position == 1) {
                        AudioTrackAdapter adapter = controls.audioTrackAdapter;
                        Objects.requireNonNull(anchor);
                        controls.showSettingsWindow(adapter, anchor);
                    } else {
                        controls.settingsWindow.dismiss();
                    }
                    return;
                }
        }
    }
}
