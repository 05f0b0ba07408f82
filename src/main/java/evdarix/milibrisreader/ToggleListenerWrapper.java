/*
 * One click listener class shared by many screens, where the mode given at construction picks the
 * handler and the type that target is cast to. Most modes close the screen with a back press on
 * the target's activity. Others change forced-subtitle selection, run overflow animations, toggle
 * video mute or fullscreen, close an ad, open links or web views, reload a list, or call a stored
 * callback. A target of the wrong type for its mode fails with ClassCastException, but only when
 * clicked.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evdarix.onereader.feature.image.SlideShowActivity;
import com.evdarix.onereader.feature.image.ZoomableImageFullScreenActivity;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.WelcomePackStoryCard;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.ui.activities.videos.YouTubeActivity;

import java.util.HashMap;
import java.util.Timer;

import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.core.components.player.VideoPlayerComponent;
import tv.melsadex.sdk.utils.videoplayer.MelsadexExoPlayer;

public final class ToggleListenerWrapper implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values outside 0 to 25 fall through to the default
     * HtmlFragment back press.
     */
    public final int mode;
    public final Object target;

    public ToggleListenerWrapper(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String cardSlug;
        switch (this.mode) {
            case 0:
                SettingsDialogController settingsDialogController = ((TrackSettingsAdapter) this.target).d;
                MediaPlayer2 mediaPlayer2 = settingsDialogController.T0;
                // g0(29) must return true before anything changes. Clearing text overrides and
                // ignoring every selection flag except forced leaves only forced text tracks
                // eligible for automatic selection; the dialog then closes.
                if (mediaPlayer2 != null && mediaPlayer2.g0(29)) {
                    settingsDialogController.T0.setTrackSelectionParameters(settingsDialogController.T0.getTrackSelectionParameters()
                            .buildUpon().clearOverridesOfType(androidx.media3.common.C.TRACK_TYPE_TEXT)
                            .setIgnoredTextSelectionFlags(~androidx.media3.common.C.SELECTION_FLAG_FORCED).build());
                    settingsDialogController.U.dismiss();
                    return;
                }
                return;
            case 1:
                AnimatedViewHolder animatedViewHolder = (AnimatedViewHolder) this.target;
                // g runs on every click in this mode before the show or hide animation starts;
                // other view ids do only g.
                animatedViewHolder.g();
                if (view.getId() == R.id.exo_overflow_show) {
                    animatedViewHolder.r.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    animatedViewHolder.s.start();
                    return;
                } else {
                    return;
                }
            case 2:
                androidx.activity.ComponentActivity activity2 = ((PodcastShowFragment) this.target).getActivity();
                // getActivity returns null once the fragment is detached, so the back press is
                // skipped then.
                if (activity2 != null) {
                    activity2.onBackPressed();
                    return;
                }
                return;
            case 3:
                ((fr.fentefen.lefigarov3.ui.fragments.PremiumFragment) this.target).getActivity().onBackPressed();
                return;
            case 4:
                PushListItemsFragment pushListItemsFragment = (PushListItemsFragment) this.target;
                DateFormatter dateFormatter = PushListItemsFragment.DEFAULT_DATE_FORMAT;
                androidx.activity.ComponentActivity activity3 = pushListItemsFragment.getActivity();
                if (activity3 != null) {
                    activity3.onBackPressed();
                    return;
                }
                return;
            case 5:
                AdTimerHolder adTimerHolder = (AdTimerHolder) this.target;
                CountdownState countdownState = adTimerHolder.e;
                int counter = adTimerHolder.b;
                AdState adState = AdState.CANCELED;
                // The close is accepted at once when counter b is zero or less; otherwise only
                // after countdown e has reached ENDED or CANCELED. Example: b of 3 with e in any
                // other state ignores the click.
                if (counter > 0) {
                    AdState adState2 = (AdState) countdownState.f;
                    if (adState2 != AdState.ENDED && adState2 != adState) {
                        return;
                    }
                }
                CountdownState countdownState2 = adTimerHolder.d;
                // Both countdowns are marked CANCELED and their timers cancelled before the ad
                // closes, so no further scheduled timer tasks run.
                countdownState2.f = adState;
                ((Timer) countdownState2.g).cancel();
                countdownState.f = adState;
                ((Timer) countdownState.g).cancel();
                AdContainer adContainer = adTimerHolder.g;
                if (adContainer != null) {
                    MarkerInterface4 markerInterface4 = adContainer.T;
                    if (markerInterface4 != null) {
                        AmazonAdHelper.closeAdView(markerInterface4);
                    }
                    SearchLauncher searchLauncher = adContainer.U;
                    if (searchLauncher != null) {
                        // The close is also reported to the ad page by passing the bridge script
                        // to launchSearch.
                        searchLauncher.launchSearch("window.mraidbridge.notifyCloseEvent();");
                        return;
                    }
                    return;
                }
                return;
            case 6:
                FullscreenVideoController fullscreenVideoController = (FullscreenVideoController) this.target;
                SingleArgFunction fullscreenControllerListener = fullscreenVideoController.getFullscreenControllerListener();
                if (fullscreenControllerListener != null) {
                    // The listener receives the inverse of H, that is, the state the click asks
                    // for rather than the current one.
                    fullscreenControllerListener.invoke(Boolean.valueOf(!fullscreenVideoController.H));
                    return;
                }
                return;
            case 7:
                MuteVideoController muteVideoController = (MuteVideoController) this.target;
                SingleArgFunction muteControllerListener = muteVideoController.getMuteControllerListener();
                if (muteControllerListener != null) {
                    // The same inversion as mode 6, applied to this controller's H flag.
                    muteControllerListener.invoke(Boolean.valueOf(!muteVideoController.H));
                    return;
                }
                return;
            case 8:
                NativeAdView2 nativeAdView2 = (NativeAdView2) this.target;
                // Launches a coroutine in the context wrapped from AdScope.a, with the native ad
                // view handed to the lambda dispatcher.
                CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.a), null, null, new SuspendLambdaDispatcher(nativeAdView2, null, 11), 3);
                return;
            case 9:
                VideoAdView videoAdView = (VideoAdView) this.target;
                // The click is ignored unless m is set; when it is, c runs before the controls' g.
                if (videoAdView.m) {
                    videoAdView.c();
                    VideoAdControls videoAdControls = videoAdView.g;
                    if (videoAdControls != null) {
                        videoAdControls.g();
                        return;
                    }
                    return;
                }
                return;
            case 10:
                FeedbackDialogHolder feedbackDialogHolder = (FeedbackDialogHolder) this.target;
                CustomerFeedbackDialogListener listener = feedbackDialogHolder.o;
                // The feedback listener is told before any dialog work.
                if (listener != null) {
                    listener.onCustomerFeedbackDialogShow();
                }
                Context context = feedbackDialogHolder.m.getRootView().getContext();
                // With k set, the loader built by factory h gets its RequestHolder callback before
                // show, so the callback is in place when the dialog appears; otherwise a(context)
                // handles the click.
                if (feedbackDialogHolder.k != null) {
                    AdUnitLoader loader = (AdUnitLoader) feedbackDialogHolder.h.invoke(context, feedbackDialogHolder.a);
                    loader.a = new RequestHolder(15, feedbackDialogHolder, context, loader);
                    loader.b.show();
                    return;
                }
                feedbackDialogHolder.a(context);
                return;
            case 11:
                androidx.activity.ComponentActivity activity4 = ((NewsCardsFragment) this.target).getActivity();
                if (activity4 != null) {
                    activity4.onBackPressed();
                    return;
                }
                return;
            case 12:
                FlashListFragment flashListFragment = (FlashListFragment) this.target;
                DateFormatter dateFormatter2 = FlashListFragment.TIME_FORMAT;
                if (flashListFragment.getView() != null) {
                    // The placeholder is shown first, then the list reloads from page 0.
                    flashListFragment.getView().findViewById(R.id.hp_placeholder).setVisibility(View.VISIBLE);
                }
                flashListFragment.loadPage(0);
                return;
            case 13:
                FlashListFragment flashListFragment2 = (FlashListFragment) ((FragmentHolder) this.target).fragment;
                // Only runs when the application is an AppApplication; it then opens activity code
                // 15 with location 5 and the flash URL.
                if (flashListFragment2.getActivity() != null && (flashListFragment2.getActivity().getApplication() instanceof AppApplication)) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("location", 5);
                    hashMap.put("url", "https://www.dailynews.example/flash-actu");
                    ((LeFenbelixApplication) ((AppApplication) flashListFragment2.getActivity().getApplication())).openActivity(flashListFragment2.getActivity(), 15, hashMap);
                    return;
                }
                return;
            case 14:
                ((SlideShowActivity) this.target).onBackPressed();
                return;
            case 15:
                GazetteSurveyView gazetteSurveyView = (GazetteSurveyView) this.target;
                Context context2 = gazetteSurveyView.getContext();
                if (context2 != null) {
                    // The clicked flag is stored before the web view opens; with no context the
                    // flag is skipped, but startWebView is still called.
                    context2.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.gazette_survey_was_clicked", true).apply();
                }
                NavigationUtils.startWebView(gazetteSurveyView.getContext(), AppConstants.appConfiguration.getStorySkeeperLink(), null, null);
                return;
            case 16:
                VideoPlayerComponent c = ((VideoPlayerComponent) this.target);
                AdCore adCore = c.b;
                MelsadexExoPlayer player = c.h;
                // Sends the unmute intent when H is 0.0 or T is set, and the mute intent
                // otherwise.
                if (player.H == 0.0f || player.T) {
                    adCore.h.c(AdCore.c("notifyPlayerUnmuteIntent()"));
                    return;
                } else {
                    adCore.h.c(AdCore.c("notifyPlayerMuteIntent()"));
                    return;
                }
            case 17:
                WelcomePackStoryFragment welcomePackStoryFragment = (WelcomePackStoryFragment) this.target;
                HashMap parameters = new HashMap();
                // The sequence number is reported one-based.
                parameters.put("onboarding_sequence_number", welcomePackStoryFragment.sequenceNumber + 1);
                WelcomePackStoryCard welcomePackStoryCard = welcomePackStoryFragment.card;
                String str = "";
                String slug = (welcomePackStoryCard == null || (cardSlug = welcomePackStoryCard.getSlug()) == null) ? str : cardSlug;
                parameters.put("onboarding_slug", slug);
                WelcomePackStoryCard welcomePackStoryCard2 = welcomePackStoryFragment.card;
                // The title falls back to an empty string when the card or its title is null, like
                // the slug above.
                if (welcomePackStoryCard2 != null && (str = welcomePackStoryCard2.getTitle()) == null) {
                    str = "";
                }
                parameters.put("location", str);
                Analytics2.trackEvent(welcomePackStoryFragment.getActivity(), 24005, parameters);
                // The last card closes the screen; otherwise logged-in users open the card link in
                // a VIEW intent, and others go to login or subscription with code 6.
                if (welcomePackStoryFragment.isLast) {
                    androidx.activity.ComponentActivity activity6 = welcomePackStoryFragment.getActivity();
                    if (activity6 != null) {
                        activity6.onBackPressed();
                        return;
                    }
                    return;
                } else if (AppConstants.currentUser != null) {
                    // Any exception from parsing a missing link or starting the activity is
                    // swallowed, so the click then does nothing.
                    try {
                        Context context3 = welcomePackStoryFragment.getContext();
                        if (context3 != null) {
                            WelcomePackStoryCard welcomePackStoryCard3 = welcomePackStoryFragment.card;
                            Link link = welcomePackStoryCard3 != null ? welcomePackStoryCard3.getLink() : null;
                            Uri parse = Uri.parse(link != null ? link.getUrl() : null);
                            context3.startActivity(new Intent("android.intent.action.VIEW", parse));
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                } else {
                    NavigationUtils.startLoginCreateSubscription(welcomePackStoryFragment.getActivity(), null, 6);
                    return;
                }
            case 18:
                ((BackPressableFragment) this.target).getActivity().onBackPressed();
                return;
            case 19:
                YouTubeActivity youTubeActivity = (YouTubeActivity) this.target;
                int unsetCode = YouTubeActivity.UNSET_CODE;
                youTubeActivity.onBackPressed();
                return;
            case 20:
                ZoomableImageFullScreenActivity zoomableImageFullScreenActivity = (ZoomableImageFullScreenActivity) this.target;
                int imageCode = ZoomableImageFullScreenActivity.c;
                zoomableImageFullScreenActivity.onBackPressed();
                return;
            case 21:
                ((ViewBinder) this.target).handleClick();
                return;
            case 22:
                VoidCallback2 voidCallback2 = ((ReloadHolder) this.target).onReload;
                // onReload is nullable; without one the click does nothing.
                if (voidCallback2 != null) {
                    voidCallback2.invoke();
                    return;
                }
                return;
            case 23:
                ((SingleArgFunction) this.target).invoke(null);
                return;
            case 24:
                ((VideoFragment) this.target).requireActivity().onBackPressed();
                return;
            case 25:
                VoidCallback voidCallback = ((ViewHolderData) ((BaseModel) this.target)).onRubricClick;
                // onRubricClick is nullable; without one the click does nothing.
                if (voidCallback != null) {
                    voidCallback.invoke();
                    return;
                }
                return;
            default:
                ((HtmlFragment) this.target).requireActivity().onBackPressed();
                return;
        }
    }
}
