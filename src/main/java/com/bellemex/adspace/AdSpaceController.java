/*
 * Drives one ad placement: it builds a two-page web view switcher and a video layer inside the ad
 * space, loads each ad's HTML into the page that is not showing, swaps the pages with optional in
 * and out animations, and reports lifecycle, animation, media and error events through
 * ListenerDispatch. Both constructors run commonInitialization, which creates the handlers and the
 * UI Handler, registers the ad space, starts provisioning, and builds the views only when the
 * mandatory permissions are present. A new ad enters through runAdCallback, which on the main
 * thread resets both pages, lets AdInfoHandler process the ad info, and then either opens a splash
 * dialog or loads the HTML. The web view's fully-loaded callback leads to onHtmlLoadComplete,
 * which animates, plays auto-play media and marks the run state READY. The first-load flag in
 * AdBehaviour decides whether the current or the next page is the target and is cleared after the
 * first presentation, and cleanUp on detach tears everything down.
 */
package com.bellemex.adspace;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.bellemex.AdInfo;
import com.bellemex.AdSpace;
import com.bellemex.adspace.handlers.AdAudioMediaHandler;
import com.bellemex.adspace.handlers.AdHandler;
import com.bellemex.adspace.handlers.AdInfoHandler;
import com.bellemex.adspace.handlers.AdMediaHandler;
import com.bellemex.adspace.handlers.AdMediaSessionHandler;
import com.bellemex.adspace.handlers.AdQueueHandler;
import com.bellemex.adspace.handlers.AdVideoMediaHandler;
import com.bellemex.adspace.handlers.BidHandler;
import com.bellemex.adspace.handlers.DefaultAdSpaceActionHandler;
import com.bellemex.adspace.handlers.JSHandler;
import com.bellemex.adspace.helpers.AttributesParseHelper;
import com.bellemex.adspace.helpers.SidHelper;
import com.bellemex.adspace.helpers.SplashDialogHelper;
import com.bellemex.adspace.listeners.DefaultWSMraidActionListener;
import com.bellemex.adspace.listeners.ListenerDispatch;
import com.bellemex.adspace.listeners.WSAdViewSwitchEventListener;
import com.bellemex.adspace.models.AdBehaviour;
import com.bellemex.adspace.models.AdEndAction;
import com.bellemex.adspace.models.AdSpaceFrame;
import com.bellemex.adspace.models.AdState;
import com.bellemex.adspace.models.AnimationDirection;
import com.bellemex.adspace.models.MediaType;
import com.bellemex.adspace.models.PrefetchStatus;
import com.bellemex.adspace.models.RunTaskState;
import com.bellemex.adspace.runnables.CalendarHandlerRunnable;
import com.bellemex.adspace.runnables.CloseAdRunnable;
import com.bellemex.adspace.runnables.CollapseAdRunnable;
import com.bellemex.adspace.runnables.ExpandAdRunnable;
import com.bellemex.adspace.runnables.InitializationRunner;
import com.bellemex.adspace.runnables.ResizeAdRunnable;
import com.bellemex.adspace.runnables.VideoRunnable;
import com.bellemex.exception.ExceptionTypes;
import com.bellemex.exception.InsufficientPermissionException;
import com.bellemex.exception.NoSIDFoundException;
import com.bellemex.exception.WSException;
import com.bellemex.interfaces.AdAnimationEventListener;
import com.bellemex.interfaces.AdErrorEventListener;
import com.bellemex.interfaces.AdEventListener;
import com.bellemex.interfaces.AdMediaEventListener;
import com.bellemex.interfaces.AdMediaSessionEventListener;
import com.bellemex.interfaces.BidRequestListener;
import com.bellemex.internal.animation.AdAnimationController;
import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.capability.PermissionResultCallBlock;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.entity.AVMediaObject;
import com.bellemex.internal.entity.AdAnimationObject;
import com.bellemex.internal.entity.AdDimensionObject;
import com.bellemex.internal.entity.AudioObject;
import com.bellemex.internal.entity.VideoObject;
import com.bellemex.internal.interfaces.AdSoundsEventListener;
import com.bellemex.internal.interfaces.ModalViewEventListener;
import com.bellemex.internal.interfaces.ProvisionCompletionListener;
import com.bellemex.internal.interfaces.WSAnimationListener;
import com.bellemex.internal.interfaces.WSWebViewEventListener;
import com.bellemex.internal.managers.ProvisionManager;
import com.bellemex.internal.managers.WSLocationListener;
import com.bellemex.internal.managers.WSLocationManager;
import com.bellemex.internal.media.AudioPlayer;
import com.bellemex.internal.mraid.WSMraid;
import com.bellemex.internal.mraid.WSMraidAdController;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.util.StringUtils;
import com.bellemex.internal.views.AdVideoView;
import com.bellemex.internal.views.AdWebView;
import com.bellemex.internal.views.SplashDialog;
import com.bellemex.internal.views.WSViewSwitcher;
import com.bellemex.internal.views.WSWebView;
import com.bellemex.internal.views.avrpc.AvInstanceHandler;
import com.bellemex.internal.views.avrpc.AvPlayerStateHandler;
import com.bellemex.internal.views.avrpc.RPCAudioController;

import java.util.HashMap;
import java.util.Map;

/**
 * Many members touch views directly and so must run on the UI thread. Entry points that can be
 * reached from other threads, such as runAdCallback, playVideo, closeAd and the loaded, loading,
 * error, no-ad and prefetch publishers, post their work to adUIHandler instead of running it
 * inline.
 */
public class AdSpaceController {
    /**
     * Host view: every view built here is added to it, and it also supplies the Context and
     * receives the animations, visibility changes and focus clearing.
     */
    private final AdSpace adSpace;
    /**
     * Per-controller state shared with the handlers and runnables. It holds the sid, behaviour
     * flags, dimensions, frame, device info, ad manager, current ad info and the queued exception
     * log.
     */
    private final AdSpaceModel model;
    
    
    /**
     * Created in commonInitialization after model.initialize. Each publish method reads the
     * listener at call time, so a listener set later still receives events.
     */
    private ListenerDispatch listenerDispatch;
    
    /***
     * These two variables are assigned new values only when new HTML is assigned to the ad view
     * or when the views are switched.
     */
    private AdWebView currentAdWebView;
    /**
     * After the first load, this is the page that receives new HTML. swicthViews then makes it
     * current, so on every later ad the two references trade pages.
     */
    private AdWebView nextAdWebView;

    /**
     * <code>adUIHandler</code> tied to the UI thread of the calling application. So ensure that AdSpace initialized on
     * the UI Thread.
     */
    private Handler adUIHandler;
    
    /**
     * Set by createSplashDialog for SPLASH ads. It is nulled by forceCloseSplashDialog,
     * notifyMediaErrorToSplashDialog and cleanSplashDialog, so readers check it for null.
     */
    private SplashDialog splashDialog;
    
    
    /**
     * Display layout - Holds and performs simple operation on two HTML webviews
     */
    private WSViewSwitcher adViewSwitcher;
    /**
     * Outer switcher with two children: adViewSwitcher first and the video layout second.
     * showVideoView flips between them, and cleanUp sets it to null.
     */
    private ViewSwitcher parentAdViewSwitcher;
    /**
     * Created by configureAdSpaceComponents and released and nulled in cleanUp.
     */
    public AdVideoView adVideoPlayer;

    
    private AudioPlayer audioPlayer;
    /**
     * runAd and prefetchAd delegate to it.
     */
    private AdHandler adHandler;
    private BidHandler bidHandler;
    
    /**
     * Recomputes the ad's animation object for each ad. It also receives the deltaY parameter and
     * the expand direction when the components are configured.
     */
    private AdAnimationController adAnimationController;
    /**
     * Created by initializeMraidAdController and set to null by clearMraidEffects on each
     * resetAdSpace, so it must be created again for every MRAID ad.
     */
    private WSMraidAdController wsMraidAdController;
    /**
     * Holds the single active audio or video handler. playAudio replaces it through
     * resetMediaHandler, while setMediaHandler installs a video handler without stopping the
     * previous one.
     */
    private AdMediaHandler mediaHandler;
    /**
     * Null until configureAdSpaceComponents runs and again after cleanLocationManager; every use
     * here checks for null first.
     */
    private WSLocationManager wsLocationManager;
    
    private AdQueueHandler queueHandler;
    private AdMediaSessionHandler adMediaSessionHandler;
    private AvPlayerStateHandler avPlayerStateHandler;
    private AvInstanceHandler avInstanceHandler;
    /**
     * The instance records the publisher's GPS choice, while the permission checks go through
     * static CapabilityManager methods.
     */
    private CapabilityManager capabilityManager;
    /**
     * Kept so that cleanUp can unregister it from the shared ProvisionManager if the controller
     * goes away before provisioning completes.
     */
    private ProvisionCompletionListener provisionCompletionListener;
    
    /**
     * Set by publishAdClosed and setAdSpaceClosed, cleared by resetAdSpace. When a modal view is
     * dismissed while it is set, the closed event is published again.
     */
    private boolean isAdSpaceClosed = false;
    private boolean isAdSpacePaused = false;
    /**
     * Makes sure auto-start triggers runAd at most once per controller, on the first VISIBLE
     * window change after auto-start is enabled.
     */
    private boolean isAutoStartExecuted = false;
    

    
    /**
     * The model's sid and behaviour must exist before commonInitialization, because
     * model.initialize and the handlers read them. setGPSEnabled comes last so that
     * capabilityManager and the location manager already exist. If permissions were missing and no
     * location manager was built, its null checks skip the location calls.
     */
    protected AdSpaceController(AdSpace ws, String sid, boolean animationEnabled, boolean autoUpdate, boolean gps) {
        this.adSpace = ws;
        model = new AdSpaceModel();
        model.setSidHelper(new SidHelper(sid));
        model.setAdBehaviour(new AdBehaviour(animationEnabled, autoUpdate, gps));
        commonInitialization();
        setGPSEnabled(gps);
    }
    
    /**
     * Used for inflation from XML. It starts with an empty sid and animation, auto-update and GPS
     * all on, then lets AttributesParseHelper apply the XML attributes through this controller.
     * Until a sid is set, checkValidSid reports NoSIDFoundException.
     */
    protected AdSpaceController(AdSpace ws, AttributeSet tags){
        this.adSpace = ws;
        model = new AdSpaceModel();
        model.setSidHelper(new SidHelper(""));
        model.setAdBehaviour(new AdBehaviour(true, true, true));
        commonInitialization();
        new AttributesParseHelper(this).parseAttributeSet(getAdContext(), tags);
    }
    
    public Context getAdContext() {
        return adSpace.getContext();
    }
    
    /**
     * Each page exposes JSHandler to its scripts under the name "ad". Its event listener sends the
     * fully-loaded callback to onHtmlLoadComplete and calendar clicks to handleCalendarAd.
     */
    private AdWebView createAdWebView(Context context) {
        AdWebView adWebView = new AdWebView(adSpace, this, context, model.getDeviceInfo());
        
        // Setting default settings and event listners...
        WSWebView wsWebView = adWebView.getWSWebView();
        wsWebView.addJavascriptInterface(new JSHandler(this), "ad");
        wsWebView.setWSWebViewEventListener(getWSWebViewEventListener());
        wsWebView.setModalViewEventListener(getModalViewEventListener());
        
        return adWebView;
    }
    
    private AdVideoView createVideoView(){
        return new AdVideoView(this.getAdContext(), model.getDeviceInfo());
    }
    
    public Handler getAdUiHandler() {
        return adUIHandler;
    }
    
    /**
     * A sid that StringUtils.isBlank rejects is reported through publishErrorRaised, which also
     * returns the run state to READY before it returns false.
     */
    public boolean checkValidSid() {
        if (StringUtils.isBlank(model.getSidHelper().getSid())) {
            this.publishErrorRaised(new NoSIDFoundException());
            return false;
        }
        return true;
    }
    
    /**
     * Hides or terminates the media object currently being played.
     */
    public void terminateMediaPlayer() {
        // Any exception is swallowed. If stop throws, the video layer is left showing because
        // showVideoView is skipped.
        try {
            if(mediaHandler != null ) {
                mediaHandler.stop();
                showVideoView(false);
            }
        } catch (Exception ex) {
            // exception happened while closing media, there is nothing we can do ...
        }
    }
    
    /**
     * The sid is stored even when it is blank; the ad manager is reset only when the sid passes
     * checkValidSid.
     */
    public void setSID(String sid) {
        model.getSidHelper().setSid(sid);
        if(checkValidSid()) {
            resetAdManager();
        }
    }
    
    /**
     * Audio is played by its source alone. For video, a width or height of "auto" in any letter
     * case takes the ad space default, and any other value is parsed as a decimal integer: with a
     * default width of 320, "auto" gives 320 and "300" gives 300. playVideo then posts the
     * playback to the UI thread.
     */
    public void playAutoPlayMediaFiles() {
        if (model.hasAutoPlayMedia()) {
            AVMediaObject autoPlayMedia = model.getAutoPlayMedia();
            AdDimensionObject adSpaceSize = model.getAdDimension();
            if (autoPlayMedia instanceof AudioObject) {
                this.playAudio(autoPlayMedia.getSrc()) ;
            } else if(autoPlayMedia instanceof VideoObject) {
                VideoObject videoObject = (VideoObject) autoPlayMedia;
                
                int width;
                int height;
                
                if (videoObject.getWidth().equalsIgnoreCase("auto")) {
                    width = adSpaceSize.getDefaultAdWidth();
                } else {
                    width = Integer.valueOf(videoObject.getWidth());
                }
                if(videoObject.getHeight().equalsIgnoreCase("auto")) {
                    height = adSpaceSize.getDefaultAdHeight();
                } else {
                    height = Integer.valueOf(videoObject.getHeight());
                }
                
                playVideo(videoObject.getSrc(), videoObject.getName(), videoObject.isClosable(), videoObject.isFullScreen(), width, height);
            }
        }
    }
    
    /**
     * On the first load the switcher is hidden and HTML goes into the current page. Later loads go
     * into the hidden next page, so the old ad stays visible until the swap. Completion comes back
     * through the web view's fully-loaded callback.
     */
    private void loadContent() {
        // The target page is sized before its HTML loads, so the page lays out at the ad's
        // dimensions.
        if(model.getAdDimension() != null) {
            resizeAdLayouts(model.getAdDimension());
        }
        
        // The references are re-read from the switcher so that they match its displayed child
        // before a target page is picked.
        currentAdWebView = (AdWebView)adViewSwitcher.getCurrentView();
        nextAdWebView = (AdWebView)adViewSwitcher.getNextView();
        
        if(model.getAdBehaviour().isFirstLoad()) {
            if(currentAdWebView != null && currentAdWebView.getWSWebView() != null) {
                // Stays hidden until doFirstLoadingAnimation makes it visible once the page has
                // loaded.
                adViewSwitcher.setVisibility(View.GONE);
                currentAdWebView.getWSWebView().loadDataWithBaseURL("https://engine.adserver.example",
                                                                    model.getAdHtml(), 
                                                                    "text/html",
                                                                    "utf-8", 
                                                                    "about:blank");
            }
        } else {
            if(nextAdWebView != null && nextAdWebView.getWSWebView() != null) {
                nextAdWebView.getWSWebView().loadDataWithBaseURL("https://engine.adserver.example",
                                                                 model.getAdHtml(),
                                                                 "text/html",
                                                                 "utf-8",
                                                                 "https://engine.adserver.example");
            }
        }
    }
    
    /**
     * On the first load only the out animation is prepared on the switcher, because there is no
     * old page to remove yet. On later loads the new page gets an in animation and the old page an
     * out animation that blanks it at its end. Without animation the old page is hidden and
     * blanked at once. In both cases the pages are then switched.
     */
    private void applyAnimations() {
        final AdBehaviour adBehaviour = model.getAdBehaviour();
        AdAnimationObject adAnimationObj = model.getAdAnimation();
        final AdDimensionObject adSpaceSize = model.getAdDimension();
        final AdSpaceFrame adspaceFrame = model.getFrame();
        
        if (adBehaviour.isAdAnimationEnabled()) {
            // The recalculated animation is written back to the model, which is where
            // doFirstLoadingAnimation reads it.
            model.setAdAnimation(adAnimationController.calculateAdAnimations(adAnimationObj, model.getCurrentAdInfo()));
        }
        
        if (adBehaviour.isFirstLoad()) {
            if (adBehaviour.isAdAnimationEnabled() && adAnimationObj != null) {
                // since no old content to remove, animate only out animation for new view
                AnimationSet animationSet = adAnimationObj.getOutAnimation();
                
                // Fires the dismissing and animating-out events at the start and the animated-out
                // and dismissed events at the end, using the default size and frame origin
                // captured above.
                animationSet.setAnimationListener(new WSAnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        publishAdDismissing();
                        publishAnimatingOut(adSpaceSize.getDefaultAdWidth(), adSpaceSize.getDefaultAdHeight(),
                                adspaceFrame.getLeft(), adspaceFrame.getTop());
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        publishAnimatedOut(adSpaceSize.getDefaultAdWidth(), adSpaceSize.getDefaultAdHeight(),
                                adspaceFrame.getLeft(), adspaceFrame.getTop());
                        publishAdDismissed();
                    }
                });
                
                adViewSwitcher.setOutAnimation(animationSet);
            }
        } else {
            // apply switcher animations
            // first apply for new appearing view
            if (adBehaviour.isAdAnimationEnabled() && adAnimationObj != null) {
                AnimationSet animationSet = adAnimationObj.getInAnimation();
                
                // The presenting events bracket the in animation of the page that is becoming
                // visible.
                animationSet.setAnimationListener(new WSAnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        publishAdPresenting();
                        publishAnimatingIn(adSpaceSize.getDefaultAdWidth(), adSpaceSize.getDefaultAdHeight(),
                                adspaceFrame.getLeft(), adspaceFrame.getTop());
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        publishAnimatedIn(adSpaceSize.getDefaultAdWidth(), adSpaceSize.getDefaultAdHeight(),
                                adspaceFrame.getLeft(), adspaceFrame.getTop());
                        publishAdPresented();
                    }
                });
                
                adViewSwitcher.setInAnimation(animationSet);
                
                // then for disappearing view
                animationSet = adAnimationObj.getOutAnimation();
                
                animationSet.setAnimationListener(new WSAnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        publishAdDismissing();
                        publishAnimatingOut(adSpaceSize.getDefaultAdWidth(), adSpaceSize.getDefaultAdHeight(),
                                adspaceFrame.getLeft(), adspaceFrame.getTop());
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // once the out animation completes, hide the old webview and clear its content
                        nextAdWebView.setVisibility(View.GONE);
                        // By the time the out animation ends, swicthViews has already swapped the
                        // references, so nextAdWebView is the outgoing page. Hiding it and loading
                        // a null body empties it for the next ad.
                        nextAdWebView.getWSWebView().loadDataWithBaseURL("about:blank", null,
                                "text/html", "utf-8", "https://engine.adserver.example");
                        publishAnimatedOut(adSpaceSize.getDefaultAdWidth(), adSpaceSize.getDefaultAdHeight(),
                                adspaceFrame.getLeft(), adspaceFrame.getTop());
                        publishAdDismissed();
                    }
                }); 
                
                adViewSwitcher.setOutAnimation(animationSet);
            } else {
                // This runs before the switch, so currentAdWebView is still the old page here.
                currentAdWebView.setVisibility(View.GONE);
                
                currentAdWebView.getWSWebView().loadDataWithBaseURL("about:blank", null,
                            "text/html", "utf-8", "https://engine.adserver.example");
            }

            // now start swicthing
            swicthViews();
        }
    }
    
    /**
     * With exactly two children, showNext toggles the displayed page. The references are then
     * synced, so the newly loaded page becomes currentAdWebView.
     */
    private void swicthViews() {
        adViewSwitcher.showNext();
        // sync current and next views
        currentAdWebView = (AdWebView)adViewSwitcher.getCurrentView();
        nextAdWebView = (AdWebView)adViewSwitcher.getNextView();
    }
    
    /**
     * Does work only on the first load, but the first-load flag is cleared in every case. From
     * then on loadContent, resizeAdLayouts, applyAnimations and initializeMraidAdController target
     * the next page. The in animation is started on the whole ad space, not on the switcher.
     */
    private void doFirstLoadingAnimation() {
        AdBehaviour adBehaviour = model.getAdBehaviour();
        
        if(adBehaviour.isFirstLoad()) {
            if (adBehaviour.isAdAnimationEnabled() && model.getAdAnimation() != null) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("deltaY", model.getDeviceInfo().getDeviceHeight());
                
                AnimationSet animationSet = model.getAdAnimation().getInAnimation();
                
                animationSet.setAnimationListener(new WSAnimationListener() {
                    AdDimensionObject adSpaceSize = model.getAdDimension();
                    AdSpaceFrame adspaceFrame = model.getFrame();
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        publishAdPresenting();
                        // On API 21 and above, both pages get LAYER_TYPE_NONE when presentation
                        // starts, in the animated and the non-animated path alike.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            currentAdWebView.setWebViewLayerType(View.LAYER_TYPE_NONE, null);
                            nextAdWebView.setWebViewLayerType(View.LAYER_TYPE_NONE, null);
                        }
                        
                        publishAnimatingIn(adSpaceSize.getDefaultAdWidth(), adSpaceSize.getDefaultAdHeight(), 
                                adspaceFrame.getLeft(), adspaceFrame.getTop());
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        publishAnimatedIn(adSpaceSize.getDefaultAdWidth(), adSpaceSize.getDefaultAdHeight(), 
                                adspaceFrame.getLeft(), adspaceFrame.getTop());
                        publishAdPresented();
                    }
                });
                
                adViewSwitcher.setVisibility(View.VISIBLE);
                adSpace.startAnimation(animationSet);
            } else {
                publishAdPresenting();
                adViewSwitcher.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currentAdWebView.setWebViewLayerType(View.LAYER_TYPE_NONE, null);
                    nextAdWebView.setWebViewLayerType(View.LAYER_TYPE_NONE, null);
                }
                publishAdPresented();
            }
        }
        adBehaviour.setFirstLoad(false);
    }
    
    /**
     * A SPLASH ad is marked as splash and shown through a dialog instead of loadContent. That flag
     * later changes how modal views and closing are handled.
     */
    private void showAd() {
        final AdInfo pendingAdInfo = model.getCurrentAdInfo();
        
        if (pendingAdInfo != null && pendingAdInfo.getType() == AdInfo.AdType.SPLASH) {
            model.getAdBehaviour().setSplashAd(true);
            createSplashDialog();
        } else {
            loadContent();
        }
    }
    
    /**
     * The helper is given parentAdViewSwitcher, the view tree that holds the ad pages.
     */
    private void createSplashDialog() {
        splashDialog = new SplashDialogHelper(this, parentAdViewSwitcher).createSplashDialog();
    }
    
    private WSWebViewEventListener getWSWebViewEventListener() {
        return new WSWebViewEventListener() {
            
            @Override
            public void onCalendarAdClicked(String url, String aid) {
                handleCalendarAd(url, aid);
            }
            
            @Override
            public void onUrlFullyLoaded() {
                onHtmlLoadComplete();
            }
        };
    }
    
    /**
     * Returns a new listener on each call. The behaviour captured in onModalViewShown is reused on
     * dismissal. While the modal is shown, ad updates and the splash auto-close are paused.
     */
    public ModalViewEventListener getModalViewEventListener() {
        return new ModalViewEventListener() {
            
            private AdBehaviour adBehaviour;
            
            @Override
            public void onModalViewShown() {
                clearAdSpaceFocus();
                pauseAdUpdate();
                
                adBehaviour = model.getAdBehaviour();
                if (adBehaviour.isSplashAd() && splashDialog != null) {
                    splashDialog.pauseAutoDialogClosing();
                }
            }
            
            @Override
            public void onModalViewDismissed() {
                resumeAdUpdate();
                
                // publishAdClosed sets isAdSpaceClosed again and fires onAdClosed for the current
                // ad.
                if (isAdSpaceClosed) {
                    publishAdClosed();
                }
                
                if(currentAdWebView.getWSWebView() != null ) {
                    currentAdWebView.getWSWebView().setModalChildViewShowing(false);
                }
                
                if ((adBehaviour.isSplashAd() && splashDialog != null)) {
                    splashDialog.startAutoDialogClosing();
                }
            }
        };
    }

    /**
     * Order matters here. The ad space is shown and set to the inline placement, then
     * applyAnimations runs, which may switch pages, before doFirstLoadingAnimation clears the
     * first-load flag that applyAnimations reads. Only then is the close button updated on
     * whichever page is now current and auto-play media started.
     */
    private void onHtmlLoadComplete() {
        showAdLayout();
        currentAdWebView.getWSWebView().setMraidPlacementType(WSMraid.PLACEMENT_TYPES.INLINE);
        nextAdWebView.getWSWebView().setMraidPlacementType(WSMraid.PLACEMENT_TYPES.INLINE);
        
        invalidateAdLayouts();
        this.adSpace.bringToFront();
        
        applyAnimations();
        doFirstLoadingAnimation();
        currentAdWebView.updateCloseButtonState();
        
        playAutoPlayMediaFiles();
        // READY is the same run state that resetAdSpace and the error paths set.
        model.setAdSpaceRunTaskState(RunTaskState.READY);
        
        // MRAID positions are set only when the page has an MRAID bridge and
        // initializeMraidAdController has built a controller for this ad.
        if (currentAdWebView.getWSWebView().getWSMraid() != null && wsMraidAdController != null) {
            currentAdWebView.getWSWebView().setMraidCurrentPosition(adSpace);
            currentAdWebView.getWSWebView().setMraidDefaultPosition(adSpace);
        }
    }
    
    private void hideAdLayout() {
        changeVisibility(View.GONE);
    }
    
    private void showAdLayout() {
        changeVisibility(View.VISIBLE);
    }
    
    /**
     * Acts on the whole ad space, not just the switcher, so hiding also removes the video layer
     * from view.
     */
    private void changeVisibility(int visibility) {
        adSpace.setVisibility(visibility);
    }
    
    /**
     * Like the other animation publishers below, it checks for a listener at call time and calls
     * it synchronously on the current thread, unlike the loaded, loading, error and prefetch
     * publishers, which post to the UI thread.
     */
    public void publishAnimatedOut(int defaultAdWidth, int defaultAdHeight,
            int left, int top) {
        if(listenerDispatch.getAnimationEventListener() != null) {
            listenerDispatch.getAnimationEventListener().onAnimatedOut(adSpace, defaultAdWidth, defaultAdHeight, left, top);
        }
    }
    
    public void publishAnimatedIn(int defaultAdWidth, int defaultAdHeight, int left, int top) {
        if(listenerDispatch.getAnimationEventListener() != null) {
            listenerDispatch.getAnimationEventListener().onAnimatedIn(adSpace, defaultAdWidth, defaultAdHeight, left, top);
        }
    }
    
    public void publishAnimatingOut(int defaultAdWidth, int defaultAdHeight,
            int left, int top) {
        if(listenerDispatch.getAnimationEventListener() != null) {
            listenerDispatch.getAnimationEventListener().onAnimatingOut(adSpace, defaultAdWidth, defaultAdHeight, left, top);
        }
    }
    
    public void publishAnimatingIn(int defaultAdWidth, int defaultAdHeight, int left, int top) {
        if(listenerDispatch.getAnimationEventListener() != null) {
            listenerDispatch.getAnimationEventListener().onAnimatingIn(adSpace, defaultAdWidth, defaultAdHeight, left, top);
        }
    }
    
    public void publishAdCollapsed(AnimationDirection currentExpandDirection, int defaultAdWidth, int defaultAdHeight) {
        if (listenerDispatch.getAnimationEventListener() != null) {
            listenerDispatch.getAnimationEventListener().onAdCollapsed(adSpace, currentExpandDirection, defaultAdWidth, defaultAdHeight);
        }
    }
    
    public void publishAdExpanded(AnimationDirection currentExpandDirection, int defaultAdWidth, int defaultAdHeight) {
        if (listenerDispatch.getAnimationEventListener() != null) {
            listenerDispatch.getAnimationEventListener().onAdExpanded(adSpace, currentExpandDirection, defaultAdWidth, defaultAdHeight);
        }
    }
    
    public void publishAdResized(int width, int height) {
        if (listenerDispatch.getAnimationEventListener() != null) {
            listenerDispatch.getAnimationEventListener().onAdResized(adSpace, width, height);
        }
    }
    
    /**
     * Nothing is sent when there is no current ad info, because the event carries that ad's type.
     */
    public void publishAdClosing() {
        if(listenerDispatch.getAdEventListener()!= null && model.getCurrentAdInfo() != null) {
            listenerDispatch.getAdEventListener().onAdClosing(adSpace, model.getCurrentAdInfo().getType());
        }
    }
    
    /**
     * The closed flag is set and location updates are cancelled whether or not a listener is
     * registered.
     */
    public void publishAdClosed() {
        isAdSpaceClosed = true;
        if(listenerDispatch.getAdEventListener()!= null && model.getCurrentAdInfo() != null) {
            listenerDispatch.getAdEventListener().onAdClosed(adSpace, model.getCurrentAdInfo().getType());
        }

        if(wsLocationManager != null) {
            wsLocationManager.cancelLocationUpdates();
        }
    }
    
    /**
     * The reported type comes from getCurrentDismissingAdType, so it describes the ad that is
     * leaving, not the one arriving.
     */
    public void publishAdDismissing() {
        if(listenerDispatch.getAdEventListener()!= null) {
            listenerDispatch.getAdEventListener().onAdDismissing(adSpace, model.getAdBehaviour().isAdAnimationEnabled(),
                    getCurrentDismissingAdType());
        }
    }
    
    public void publishAdDismissed() {
        if (listenerDispatch.getAdEventListener() != null) {
            listenerDispatch.getAdEventListener().onAdDismissed(adSpace, model.getAdBehaviour().isAdAnimationEnabled(),
                    getCurrentDismissingAdType());
        }
    }
    
    /**
     * The event carries the type of the current ad info, which runAdCallback has already replaced
     * with the arriving ad.
     */
    public void publishAdPresenting() {
        if (listenerDispatch.getAdEventListener() != null) {
            listenerDispatch.getAdEventListener().onAdPresenting(adSpace, model.getAdBehaviour().isAdAnimationEnabled(),
                    model.getCurrentAdInfo().getType());
        }
    }
    
    public void publishAdPresented() {
        if (listenerDispatch.getAdEventListener() != null) {
            listenerDispatch.getAdEventListener().onAdPresented(adSpace, model.getAdBehaviour().isAdAnimationEnabled(),
                    model.getCurrentAdInfo().getType());
        }
    }
    
    /**
     * Prefers the type that runAdCallback recorded for the previous ad and falls back to the
     * current ad's type. Example: when a splash ad replaces a banner, the dismiss events report
     * the banner type.
     */
    private AdInfo.AdType getCurrentDismissingAdType() {
        AdInfo.AdType currentDismissingAdType = model.getAdBehaviour().getCurrentDismissingAdType();
        
        if (currentDismissingAdType == null) {
            currentDismissingAdType = model.getCurrentAdInfo().getType();
        }
        
        return currentDismissingAdType;
    }
    
    /**
     * Posted to the UI thread; the listener is looked up when the runnable runs, not when it is
     * posted.
     */
    public void publishAdLoaded(final AdInfo.AdType adType) {
        adUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listenerDispatch.getAdEventListener() != null) {
                    listenerDispatch.getAdEventListener().onAdLoaded(adSpace, adType);
                }
            }
        });
    }
    
    /**
     * The listener is checked before posting and again inside the runnable, because it may be
     * removed in between.
     */
    public void publishAdLoading() {
        if(listenerDispatch.getAdEventListener() != null) {
            adUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listenerDispatch.getAdEventListener() != null) {
                        listenerDispatch.getAdEventListener().onAdLoading(adSpace);
                    }
                }
            });
        }
    }
    
    /**
     * The run state returns to READY at once, even when no error listener exists. A null or empty
     * message is replaced by the generic text. The values are copied into finals so the runnable
     * can capture them, and the listener call is posted to the UI thread.
     */
    public void publishErrorRaised(ExceptionTypes exceptionType, String message, Exception exception) {
        model.setAdSpaceRunTaskState(RunTaskState.READY);
        if(listenerDispatch.getErrorEventListener() != null) {
            String finalMessage = "Unknown SDK error occured.";
            
            if (message != null && message.length() >= 1) {
                finalMessage = message;
            }
            
            final ExceptionTypes type = exceptionType;
            final String fm = finalMessage;
            final Exception ex = exception;
            
            adUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listenerDispatch.getErrorEventListener() != null) {
                        listenerDispatch.getErrorEventListener().onFailedWithError(adSpace, type, fm, ex);
                    }
                }
            });
        }
    }
    
    public void publishErrorRaised(WSException wsException) {
        publishErrorRaised(wsException.getExceptionType(), wsException.getMessage(), wsException);
    }
    
    /**
     * Unlike publishErrorRaised, the run state returns to READY only inside the posted runnable,
     * and only when an ad event listener exists at that moment.
     */
    public void publishNoAdRecieved() {
        adUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listenerDispatch.getAdEventListener() != null) {
                    model.setAdSpaceRunTaskState(RunTaskState.READY);
                    listenerDispatch.getAdEventListener().onNoAdRecieved(adSpace);
                }
            }
        });
    }
    
    public void publishPrefetchAd(final PrefetchStatus status) {
        
        adUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listenerDispatch.getAdEventListener() != null) {
                    listenerDispatch.getAdEventListener().onPrefetchAd(adSpace, status);
                }
            }
        });
    }
    
    /**
     * Stop and completion notify the listener before the media session is finished, whereas
     * publishMediaStarting starts the session before notifying.
     */
    public void publishMediaStopped(final MediaType type) {
        if(listenerDispatch.getMediaEventListener() != null) {
            listenerDispatch.getMediaEventListener().onMediaStopped(adSpace, type);
        }
        finishMediaSession();
    }
    
    public void publishMediaCompleted(final MediaType type) {
        if(listenerDispatch.getMediaEventListener() != null) {
            listenerDispatch.getMediaEventListener().onMediaCompleted(adSpace, type);
        }
        finishMediaSession();
    }
    
    public void publishMediaStarting(final MediaType type) {
        startMediaSession();
        if(listenerDispatch.getMediaEventListener() != null) {
            listenerDispatch.getMediaEventListener().onMediaStarting(adSpace, type);
        }
    }
    
    public void startMediaSession() {
        adMediaSessionHandler.startMediaSession();
    }
    
    public void finishMediaSession(){
        adMediaSessionHandler.finishMediaSession();
    }
    
    /**
     * isGPSEnabled reports the fine-location permission as CapabilityManager sees it, and it is
     * checked again after the publisher flag is stored. When the state changes and location is now
     * enabled, the ad manager is reset and one location update is requested. When it is now
     * disabled, the stored location is cleared from the model and the ad manager. The requested
     * value is recorded in the behaviour in every case.
     */
    public void setGPSEnabled(boolean val) {
        if (isGPSEnabled() != val) {
            capabilityManager.setGPSEnabledByPublisher(val);
            
            registerWsLocationManagerEvents();
            
            if (isGPSEnabled()) {
                resetAdManager();
                if (wsLocationManager != null) {
                    wsLocationManager.requestLocationUpdate();
                }
            } else {
                model.setUserCurrentLocation(null);
                model.getAdManager().setCurrentUserLocation(null);
            }
        } else {
            capabilityManager.setGPSEnabledByPublisher(val);
        }
        
        model.getAdBehaviour().setGpsEnabled(val);
    }
    
    /**
     * When enabled, a new LocationChangeListener is installed each time this runs. When disabled,
     * pending updates are cancelled and the listener is removed.
     */
    private void registerWsLocationManagerEvents() {
        if (wsLocationManager == null) {
            return;
        }
        
        if (isGPSEnabled()) {
            wsLocationManager.setLocationListener(new LocationChangeListener());
        } else {
            wsLocationManager.cancelLocationUpdates();
            wsLocationManager.setLocationListener(null);
        }
    }
    
    public boolean isGPSEnabled() {
        return CapabilityManager.isFineLocationCapabilityPermitted(getAdContext());
    }
    
    /**
     * Pushes each location fix into both the model and the ad manager.
     */
    private class LocationChangeListener extends WSLocationListener {
        
        @Override
        public void onLocationChanged(Location location) {
            model.setCoordinates(location);
            model.getAdManager().setCurrentUserLocation(location);
        }
    }

    /**
     * The behaviour flag is set before the ad manager is reset, and device info is updated after
     * the reset.
     */
    public void setRegulatedMode(boolean value) {
        model.getAdBehaviour().setRegulatedModeEnabled(value);
        resetAdManager();
        model.getDeviceInfo().setRegulatedMode(value);
    }
    
    /**
     * Can be called from any thread; VideoRunnable runs on the UI thread through adUIHandler.
     */
    public void playVideo(final String adURL, final String placementId, final boolean isClosable, final boolean isFullscreen, final int width, final int height) {
        VideoRunnable videoRunnable = new VideoRunnable(AdSpaceController.this, adURL, placementId, isClosable, isFullscreen, width, height);
        adUIHandler.post(videoRunnable);
    }
    
    /**
     * Runs on the caller's thread. Any playing or buffering handler is stopped and dropped before
     * a new audio handler takes over.
     */
    public void playAudio(final String adURL) {
        resetMediaHandler();
        mediaHandler = new AdAudioMediaHandler(AdSpaceController.this);
        mediaHandler.play(adURL);
    }
    
    /**
     * Posted with a 1 ms delay instead of running inline, so the expansion runs on the UI thread
     * after the current message.
     */
    public void expandAdView() {
        adUIHandler.postDelayed(new ExpandAdRunnable(AdSpaceController.this), 1);
    }
    
    public void collapseAdView() {
        adUIHandler.postDelayed(new CollapseAdRunnable(AdSpaceController.this), 1);   
    }
    
    /**
     * MRAID point sizes are converted to device pixels on the caller's thread, before the resize
     * is posted.
     */
    public void resizeAdView(int width, int height) {
        width = IOUtils.convertMraidPointToDevicePixel(width, getAdContext());
        height = IOUtils.convertMraidPointToDevicePixel(height, getAdContext());
        
        adUIHandler.postDelayed(new ResizeAdRunnable(AdSpaceController.this, width, height), 1);
    }

    /**
     * The MRAID reset happens at once on the caller's thread; the close itself is posted to the UI
     * thread.
     */
    public void closeAd() {
        if(wsMraidAdController != null){
            wsMraidAdController.resetMraidAd();
        }
        
        adUIHandler.post(new CloseAdRunnable(AdSpaceController.this));
    }
    
    /**
     * Does nothing when there is no ad manager; otherwise it passes the current sid and last known
     * location.
     */
    private void resetAdManager() {
        if(model.getAdManager() != null ) {
            model.getAdManager().reset(model.getSid(), model.getUserCurrentLocation());
        }
    }
    
    private void cleanAdManager(){
        model.getAdManager().cleanUp();
    }
    
    /**
     * Runs before each new ad. It clears the closed and splash flags, resets both pages and makes
     * them non-closable, stops media, drops the MRAID controller, and resumes both web views in
     * case they were paused.
     */
    private void resetAdSpace() {
        model.setAdSpaceRunTaskState(RunTaskState.READY);
        this.isAdSpaceClosed = false;
        model.getAdBehaviour().setSplashAd(false);
        currentAdWebView.getWSWebView().resetWSWebView();
        currentAdWebView.setClosable(false);
        nextAdWebView.getWSWebView().resetWSWebView();
        nextAdWebView.setClosable(false);
        
        resetMediaHandler();
        clearMraidEffects();
        
        resumeBrowsers();
    }
    
    /**
     * The parent layout is restored and the resize close button removed only when the current
     * page's MRAID state is not DEFAULT. The controller reference is dropped in every case, so the
     * next MRAID ad needs initializeMraidAdController again.
     */
    private void clearMraidEffects() {
        if(wsMraidAdController != null && currentAdWebView.getWSWebView().getMraidState() != WSMraid.STATES.DEFAULT) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            parentAdViewSwitcher.setLayoutParams(params);
            wsMraidAdController.removeResizedViewCloseButton();
            wsMraidAdController.resetMraidAd();
        }
        wsMraidAdController = null;
    }
    
    /**
     * Updates, media and web views are paused only when the context is an Activity; the AV
     * controllers are paused for any context.
     */
    public void pause() {
        isAdSpacePaused = true;
        
        if(getAdContext() instanceof Activity) {
            pauseAdUpdate();
            pauseMediaPlayer();
            pauseBrowsers();
        }
        
        if(avInstanceHandler != null){
            avInstanceHandler.pauseAllControllers();
        }
    }

    /**
     * Mirrors pause. The ad state becomes RESUMED regardless of the context type.
     */
    public void resume() {
        isAdSpacePaused = false;
        
        if(getAdContext() instanceof Activity) {
            resumeAdUpdate();
            resumeMediaPlayer();
            resumeBrowsers();
        }
        
        model.getAdBehaviour().setAdState(AdState.RESUMED);
        if(avInstanceHandler != null){
            avInstanceHandler.playAllControllers();
        }
    }
    
    public boolean isPaused(){
        return isAdSpacePaused;
    }
    
    /**
     * Only the provided ad state and the AV instance handler react to these activity callbacks;
     * the web views and ad updates are left alone.
     */
    public void onAdsoundsActivityPaused(){
        model.getAdBehaviour().setAdState(AdState.PAUSED);
        if(avInstanceHandler != null){
            avInstanceHandler.onPause();
        }
    }
    
    public void onAdsoundsActivityResumed(){
        model.getAdBehaviour().setAdState(AdState.RESUMED);
        if(avInstanceHandler != null){
            avInstanceHandler.onResume();
        }
    }

    public AdWebView getCurrentAdWebView() {
        return currentAdWebView;
    }
    
    public AdWebView getNextAdWebView() {
        return nextAdWebView;
    }
    
    public Map<String, String> getExtraParameters() {
        return model.getAdManager().getExtraURLParameters();
    }

    /**
     * Stops the handler only if it is playing or buffering, and drops the reference without
     * calling cleanUp, unlike cleanMediaHandler.
     */
    public void resetMediaHandler() {
        if(mediaHandler != null && (mediaHandler.isPlaying() || mediaHandler.isBuffering())) {
            mediaHandler.stop();
        }
        mediaHandler = null;
    }
    
    /**
     * Pauses using the handler's own media source. Any failure is swallowed.
     */
    private void pauseMediaPlayer(){
        try {
            if(mediaHandler != null && (mediaHandler.isBuffering() || mediaHandler.isPlaying())){
                mediaHandler.pause(mediaHandler.getMediaSrc());
            }
        }catch (Exception ex) {
            // we dont want the app to crash if there is any problem while pausing the media player
        }
    }
    
    /**
     * Calls resume whenever a handler exists and is not playing, using its own media source.
     */
    private void resumeMediaPlayer(){
        try {
            if(mediaHandler != null && !mediaHandler.isPlaying()){
                mediaHandler.resume(mediaHandler.getMediaSrc());
            }
        } catch (Exception ex) {
            // we dont want the app to crash if there is any problem while resuming the media player
        }
    }
    
    /**
     * Both pages must exist; if either is missing, neither is paused.
     */
    private void pauseBrowsers() {
        if (currentAdWebView != null && nextAdWebView != null) {
            currentAdWebView.pauseWebView();
            nextAdWebView.pauseWebView();
        }
    }
    
    private void resumeBrowsers() {
        if (currentAdWebView != null && nextAdWebView != null) {
            currentAdWebView.resumeWebView();
            nextAdWebView.resumeWebView();
        }
    }
    
    /**
     * Does the same teardown as cleanUp for listeners, ad manager, ad info, location, media and
     * splash, but leaves the views in place and only hides the ad space.
     */
    private void doAdStopTask() {
        listenerDispatch.resetListeners();
        cleanAdManager();
        model.setCurrentAdInfo(null);
        cleanLocationManager();
        cleanMediaHandler();
        cleanSplashDialog();
        
        hideAdLayout();
    }
    
    /**
     * Blanks both pages and hides the ad space. The closed event is skipped while a modal child
     * view is showing or for a splash ad. Setting the first-load flag back to true makes the next
     * ad load into the current page and use the first-load animation again.
     */
    public void hideAdSpaceWhileClosing() {
        clearWebViewContent();
        hideAdLayout();
        AdBehaviour adBehaviour = model.getAdBehaviour();
        
        if (adBehaviour.isFirstLoad()) {
            forceCloseSplashDialog();
        }
        
        if (!currentAdWebView.getWSWebView().isModalChildViewShowing() && !adBehaviour.isSplashAd()) {
            publishAdClosed();
        }
        
        adBehaviour.setFirstLoad(true);
    }

    /**
     * The dialog is force-stopped and released only if it is loading or showing; otherwise the
     * reference is kept.
     */
    private void forceCloseSplashDialog() {
        if (splashDialog != null) {
            if (splashDialog.isContentLoading() || splashDialog.isShowing()) {
                splashDialog.forceStopSpalshDialog();
                splashDialog = null;
            }
        }
    }
    
    /**
     * Instead of stopping the dialog outright, this starts its auto-close timer and then drops the
     * reference.
     */
    public void notifyMediaErrorToSplashDialog(){
        if(splashDialog != null) {
            if (splashDialog.isContentLoading() || splashDialog.isShowing()) {
                splashDialog.startAutoDialogClosing();
                splashDialog = null;
            }
        }
    }
    
    /**
     * The error is first passed to the current page's MRAID bridge and then reported to the error
     * listeners.
     */
    public void onError(ExceptionTypes exType, String description, Exception exception) {
        currentAdWebView.getWSWebView().onMraidError(description, exType.toString());
        publishErrorRaised(exType, description, exception);
    }
    
    /**
     * MRAID compliance is switched off on each page before its content is replaced with an empty
     * document.
     */
    private void clearWebViewContent() {
        if (currentAdWebView.getWSWebView() != null) {
            currentAdWebView.getWSWebView().setMraidCompliancy(false);
            currentAdWebView.getWSWebView().loadDataWithBaseURL("about:blank", "", "text/html", "utf-8",
                    "https://engine.adserver.example");
        }

        if (nextAdWebView.getWSWebView() != null) {
            nextAdWebView.getWSWebView().setMraidCompliancy(false);
            nextAdWebView.getWSWebView().loadDataWithBaseURL("about:blank", "", "text/html", "utf-8",
                    "https://engine.adserver.example");
        }
    }
    
    /**
     * If calendar access is already permitted, the calendar runnable is posted at once. Otherwise
     * only the permission callback can post it, after a grant.
     */
    public void handleCalendarAd(final String calendarUrl, final String calendarId) {
        if (CapabilityManager.isCalendarCapabilityPermitted(getAdContext(), new PermissionResultCallBlock() {
            
            @Override
            public void perform(int requestCode, String[] permissions, int[] grantResults) {
                // Only results for request code 3 are acted on, and only the first grant result is
                // checked; a dismissed request gives no results and is treated as denied.
                if (requestCode == 3) {
                    PackageManager pm = getAdContext().getPackageManager();
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        adUIHandler.post(new CalendarHandlerRunnable(AdSpaceController.this, calendarUrl, calendarId));
                    }
                }
            }
            
            @Override
            public void onPermissionRequested() {
                //Do Nothing
            }
        }, true)) {
            adUIHandler.post(new CalendarHandlerRunnable(this, calendarUrl, calendarId));
        }
    }
    
    public AdSpace getAdSpace() {
        return adSpace;
    }
    
    public DeviceInfo getDeviceInfo() {
        return model.getDeviceInfo();
    }
    
    public String getSid() {
        return model.getSid();
    }
    
    /**
     * Picks the page being loaded by the same rule as loadContent: the current page on the first
     * load, the next page afterwards. It marks that page MRAID-compliant and wires the modal and
     * MRAID action listeners.
     */
    public void initializeMraidAdController(){
        AdWebView mraidWebView = model.getAdBehaviour().isFirstLoad() ? currentAdWebView : nextAdWebView;
        WSWebView wsWebView = mraidWebView.getWSWebView();
        wsWebView.setMraidCompliancy(true);
        wsMraidAdController = new WSMraidAdController(getAdContext(), adSpace, model.getDeviceInfo(),
                parentAdViewSwitcher, wsWebView, model.getAdDimension(), model.getAdManager());
        wsMraidAdController.setModalViewEventListener(getModalViewEventListener());
        wsMraidAdController.setWSMraidActionListener(new DefaultWSMraidActionListener(this));
    }
    
    public WSMraidAdController getMraidController(){
        return wsMraidAdController;
    }
    
    public AvInstanceHandler getAvInstanceHandler(){
        return avInstanceHandler;
    }
    
    public AdQueueHandler getQueueHandler(){
        return queueHandler;
    }
    
    public boolean getAnimationEnabled() {
        return model.getAdBehaviour().isAdAnimationEnabled();
    }
    
    public boolean isAdAnimationEnabled() {
        return model.getAdBehaviour().isAdAnimationEnabled();
    }
    
    public boolean getRegulatedMode() {
        return model.getAdBehaviour().isRegulatedModeEnabled();
    }
    
    /**
     * Builds the view tree: the ad space holds parentAdViewSwitcher, which holds adViewSwitcher
     * with the two pages and a full-size layout with the video player. Called only when the
     * mandatory permissions are present, so the view fields stay null otherwise.
     */
    public void configureAdSpaceComponents() {
        Context context = getAdContext();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        parentAdViewSwitcher = new ViewSwitcher(context);
        parentAdViewSwitcher.setId(model.PARENT_VIEW_SWITCHER_ID);
        parentAdViewSwitcher.setLayoutParams(layoutParams);
        // With measureAllChildren off, a child that is GONE does not count toward the switcher's
        // size.
        parentAdViewSwitcher.setMeasureAllChildren(false);
        
        adViewSwitcher = new WSViewSwitcher(context, adUIHandler);
        adViewSwitcher.setLayoutParams(layoutParams);
        adViewSwitcher.setMeasureAllChildren(false);
        // Switches made without animation report to WSAdViewSwitchEventListener.
        adViewSwitcher.setNoneAnimatedAdViewSwitchListerner(new WSAdViewSwitchEventListener(this));
        
        currentAdWebView = createAdWebView(context);
        nextAdWebView = createAdWebView(context);
        
        adViewSwitcher.addView(currentAdWebView);
        adViewSwitcher.addView(nextAdWebView);
        
        parentAdViewSwitcher.addView(adViewSwitcher);
        
        adVideoPlayer = createVideoView();
        RelativeLayout videoLayout = new RelativeLayout(context);
        videoLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                     RelativeLayout.LayoutParams.MATCH_PARENT));
        videoLayout.addView(adVideoPlayer);
        
        parentAdViewSwitcher.addView(videoLayout);
        
        wsLocationManager = new WSLocationManager(context);

        model.setAdAnimation(new AdAnimationObject());
        adAnimationController = new AdAnimationController();
        
        // Now add the view switcher container to the ad space.
        adSpace.addView(parentAdViewSwitcher);
        
        // Lets the ad manager act on this controller through DefaultAdSpaceActionHandler.
        model.getAdManager().setAdSpaceActionController(new DefaultAdSpaceActionHandler(this));
        
        registerWsLocationManagerEvents();
        
        calculateAdExpandDirection();
        
        // The deltaY parameter uses the frame's top as it was recorded by
        // calculateAdExpandDirection just above.
        adAnimationController.addAnimationParams("deltaY", String.valueOf(model.getFrame().getTop()));
    }

    /**
     * Records the on-screen origin, then compares its top with half the screen height using
     * integer division. Example: with height 1920 and top 300, 960 > 300, so the ad expands DOWN
     * and collapses UP; with top 1200 it expands UP. A height of zero or less leaves the
     * directions unchanged.
     */
    private void calculateAdExpandDirection() {
        int location[] = new int[2];
        adSpace.getLocationOnScreen(location);
        model.getFrame().setOrigin(location[0], location[1]);

        int screenHeight = Integer.valueOf(model.getDeviceInfo().getDeviceHeight());

        if (screenHeight > 0) {
            if (screenHeight / 2 > model.getFrame().getTop()) {
                model.getAdBehaviour().setExpandDirection(AnimationDirection.DOWN);
                model.getAdBehaviour().setCollapsedDirection(AnimationDirection.UP);
            } else {
                model.getAdBehaviour().setExpandDirection(AnimationDirection.UP);
                model.getAdBehaviour().setCollapsedDirection(AnimationDirection.DOWN);
            }
            
            adAnimationController.setExpandDirection(model.getAdBehaviour().getExpandDirection());
        }
    }
    
    public void disableParentTouchTheft(boolean val) {
        currentAdWebView.getWSWebView().disableParentTouchTheft(val);
        nextAdWebView.getWSWebView().disableParentTouchTheft(val);
    }

    @Deprecated
    public void stop() {
        doAdStopTask();
    }
    
    public void pauseAdUpdate() {
        model.getAdManager().pauseAdUpdate();
    }

    public void resumeAdUpdate() {
        model.getAdManager().resumeAdUpdate();
    }

    /**
     * Only the width is passed on, converted to DIP. Example: a width of 1080 with a scaling
     * factor of 3 gives 360.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int contentWidth = Math.round(w / model.getDeviceInfo().getDeviceScalingFactorForDIP());
        this.model.getAdManager().setAdSpaceWidthInDIP(contentWidth);
    }

    /**
     * This method must be called when the ad space is detached from window. The ad space can get detached from the
     * window while navigating out of the current activity or when the fragment in which ad space is in gets removed.
     * When fragment changes or activity changes, the old activity or fragment gets destroyed, leading to
     * <code>onDetachedFromWindow</code> method of ad space to be invoked IF AD SPACE WAS ALREADY ATTACHED. If ad space
     * was not attached then <code>onDetachedFromWindow</code> method will not be called.
     */
    public void onDetachedFromWindow() {
        cleanUp();
    }

    /**
     * GONE stops media and returns to the web view layer. VISIBLE starts the ad once if auto-start
     * is on. Other values such as INVISIBLE change nothing.
     */
    public void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.GONE) {
            terminateMediaPlayer();
        } else if (visibility == View.VISIBLE) {
            if(model().getAdBehaviour().isAutoStart() && !isAutoStartExecuted){
                isAutoStartExecuted = true;
                runAd();
            }
        }
    }

    /**
     * Releases the pages, the MRAID controller, listeners, ad manager, location, media and splash,
     * unregisters the ad space and any pending provision listener, and removes queued UI messages.
     * It then releases the video player, recycles the switcher, clears the animation, detaches the
     * child views and destroys the AV controllers.
     */
    private void cleanUp() {
        if (currentAdWebView != null) {
            currentAdWebView.cleanUp();
        }
        
        if (nextAdWebView != null) {
            nextAdWebView.cleanUp();
        }
        
        if (wsMraidAdController != null) {
            wsMraidAdController.cleanUp();
        }
        
        listenerDispatch.resetListeners();
        cleanAdManager();
        model.setCurrentAdInfo(null);
        cleanLocationManager();
        cleanMediaHandler();
        cleanSplashDialog();
        CapabilityManager.unregisterAdSpace(adSpace);
        if (provisionCompletionListener != null) {
            ProvisionManager.sharedInstance(model.getDeviceInfo()).removeProvisionCompleteListener(provisionCompletionListener);
            provisionCompletionListener = null;
        }
        
        // Passing null removes every pending runnable and message, so queued work such as
        // InitializationRunner or a posted close does not run after teardown.
        adUIHandler.removeCallbacksAndMessages(null);
        if(adVideoPlayer != null){
            adVideoPlayer.cleanUp();
            adVideoPlayer = null;
        }
        
        if(adViewSwitcher != null){
            adViewSwitcher.recycleWsViewSwitcher();
        }
        
        adSpace.clearAnimation();
        
        if(parentAdViewSwitcher != null){
            parentAdViewSwitcher.removeAllViews();
        }
        parentAdViewSwitcher = null;
        
        if(avInstanceHandler != null){
            avInstanceHandler.destroyAllControllers();
        }
    }

    private void cleanSplashDialog() {
        if (splashDialog != null) {
            splashDialog.cleanUp();
            splashDialog = null;
        }
    }

    /**
     * Unlike resetMediaHandler, this calls cleanUp on the handler before dropping it.
     */
    private void cleanMediaHandler() {
        if (mediaHandler != null) {
            mediaHandler.cleanUp();
            mediaHandler = null;
        }
    }

    private void cleanLocationManager() {
        if (wsLocationManager != null) {
            wsLocationManager.cleanUp();
            wsLocationManager = null;
        }
    }

    public void removeViewFromAdSpace(ViewSwitcher viewSwitcher) {
        adSpace.removeView(viewSwitcher);
    }

    public AdInfo getNextAdInfo() {
        return model.getAdManager().getNextAdInfo();
    }

    /**
     * The leaving ad's type is stored for the dismiss events before the current ad info is
     * replaced. The reset, AdInfoHandler, showAd and exception flush then run inline on the main
     * thread or are posted there from any other thread.
     */
    public void runAdCallback(AdInfo currentAdInfo) {
        if (model.getCurrentAdInfo() != null) {
            model.getAdBehaviour().setCurrentDismissingAdType(model.getCurrentAdInfo().getType());
        }
        
        model.setCurrentAdInfo(currentAdInfo);
        
        if(Looper.myLooper() == Looper.getMainLooper()) {
            resetAdSpace();
            new AdInfoHandler(this, model.getDeviceInfo()).handle();
            showAd();
            publishExistingExceptionLog(); 
        } else {
            adUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    resetAdSpace();
                    new AdInfoHandler(AdSpaceController.this, model.getDeviceInfo()).handle();
                    showAd();
                    publishExistingExceptionLog();
                }
            });
        }
    }
    
    /**
     * Publishes each queued exception in order, then empties the log. Example: an
     * InsufficientPermissionException queued at construction is reported when the first ad
     * arrives.
     */
    public void publishExistingExceptionLog() {
        for (WSException wsException : model.getExceptionLogHolder()) {
            publishErrorRaised(wsException);
        }
        
        model.getExceptionLogHolder().clear();
    }

    public void startAnimation(AnimationSet animationSet) {
        adSpace.startAnimation(animationSet);
    }
    
    /**
     * The parent switcher has two children, so showNext toggles between them. The checks make the
     * call idempotent: asking to show video when it is already showing changes nothing.
     */
    public void showVideoView(boolean canShowVideoView) {
        if (canShowVideoView) {
            if (parentAdViewSwitcher.getCurrentView() == adViewSwitcher) {
                parentAdViewSwitcher.showNext();
            }
        } else {
            if (parentAdViewSwitcher.getCurrentView() != adViewSwitcher) {
                parentAdViewSwitcher.showNext();
            }
        }
        
        invalidateAdLayouts();
    }
    
    public void invalidateAdLayouts() {
        currentAdWebView.requestLayout();
        nextAdWebView.requestLayout();
        adViewSwitcher.requestLayout();
        parentAdViewSwitcher.requestLayout();
    }
    
    /**
     * Applies the same size to both pages, unlike the dimension overload, which sizes only the
     * page being loaded.
     */
    public void resizeAdLayouts(int adSpaceWidth, int adSpaceHeight) {
        currentAdWebView.getWSWebView().setViewSize(adSpaceWidth, adSpaceHeight);
        nextAdWebView.getWSWebView().setViewSize(adSpaceWidth, adSpaceHeight);
    }

    /**
     * Does nothing without current ad info. Non-splash ads with auto-scale also pass the default
     * scaling factor. The target page follows the first-load rule used by loadContent.
     */
    public void resizeAdLayouts(AdDimensionObject dimensionObject) {
        int defaultAdWidth = dimensionObject.getDefaultAdWidth();
        int defaultAdHeight = dimensionObject.getDefaultAdHeight();
        int defaultScalingFactor = dimensionObject.getDefaultScalingFactor();
        
        if (model.getCurrentAdInfo() != null) {
            if (model.getCurrentAdInfo().getType() != AdInfo.AdType.SPLASH && model.getCurrentAdInfo().isAutoScaleEnabled()) {
                if(model.getAdBehaviour().isFirstLoad()) {
                    currentAdWebView.getWSWebView().setViewSize(defaultAdWidth, defaultAdHeight, defaultScalingFactor);
                } else {
                    nextAdWebView.getWSWebView().setViewSize(defaultAdWidth, defaultAdHeight, defaultScalingFactor);
                }
            } else {
                if (model.getAdBehaviour().isFirstLoad()) {
                    currentAdWebView.getWSWebView().setViewSize(defaultAdWidth, defaultAdHeight);
                } else {
                    nextAdWebView.getWSWebView().setViewSize(defaultAdWidth, defaultAdHeight);
                }
            }
        }
    }

    public void clearAdSpaceFocus() {
        this.adSpace.clearFocus();
    }
    
    public boolean isAdSpaceClosed() {
        return isAdSpaceClosed;
    }
    
    public void setAdSpaceClosed(boolean isAsSpaceClosed) {
        this.isAdSpaceClosed = isAsSpaceClosed;
    }

    /**
     * Registers the controller under the given id and returns the one shared state handler, which
     * is the same instance for every controller.
     */
    public AvPlayerStateHandler getAvListenerInstance(RPCAudioController rpcAudioController, int id) {
        avInstanceHandler.addController(rpcAudioController, id);
        return avPlayerStateHandler;
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }
    
    public void setAudioPlayer(AudioPlayer player) {
        audioPlayer = player;
    }
    
    public void setAdMediaSessionEventListener(AdMediaSessionEventListener listener) {
        listenerDispatch.setMediaSessionEventListener(listener);
    }
    
    public boolean getShadowEnabled() {
        /**
         * No shadow is added to the ad space
         */
        return false;
    }

    /**
     * Disabling drops the model's animation object; re-enabling only sets the flag and does not
     * rebuild it.
     */
    public void setAnimationEnabled(boolean value) {
        model.getAdBehaviour().setAdAnimationEnabled(value);
        if(!value) {
            model.setAdAnimation(null);
        }
    }

    /**
     * Turning auto-update off stops the ad manager's updates; turning it on only records the flag.
     */
    public void setAutoUpdate(boolean value) {
        model.getAdBehaviour().setAutoUpdate(value);
        if(!value) {
            model.getAdManager().stopAdUpdate();
        }
    }

    public void prefetchAd() {
        adHandler.prefetchAd();
    }

    /**
     * Takes effect at the next VISIBLE window change, and only if auto-start has not already run.
     */
    public void setAutoStart(boolean value) {
        model.getAdBehaviour().setAutoStart(value);
    }

    public void runAd() {
        adHandler.runAd();
    }

    public AdMediaHandler getMediaHandler() {
        return mediaHandler;
    }

    /**
     * Acts only while playing; a buffering handler is left alone, unlike in pauseMediaPlayer.
     */
    public void pauseAudio(String src) {
        if(mediaHandler != null && mediaHandler.isPlaying()) {
            mediaHandler.pause(src);
        }
    }

    public void setMediaHandler(AdVideoMediaHandler adVideoMediaHandler) {
        mediaHandler = adVideoMediaHandler;
    }
    
    public WSLocationManager getLocationManager() {
        return wsLocationManager;
    }
    
    /**
     * The listener is notified before the default action is read, so a call to setAdEndAction made
     * inside that callback decides the returned value.
     */
    public AdEndAction retrieveAdEndAction() {
        if (listenerDispatch.getAdSoundsEventListener() != null) {
            listenerDispatch.getAdSoundsEventListener().onPerformAdEndAction(adSpace);
        }
        
        return model.getDefaultAdEndAction();
    }

    /**
     * A blank value removes the key instead of storing it. For example, ("k", "") removes k, while
     * ("k", "v") sets it. The result is whatever the ad manager returns.
     */
    public boolean setExtraParameter(String key, String value) {
        return  !StringUtils.isBlank(value) ?
             model.getAdManager().setExtraURLParameter(key, value) :
                 model.getAdManager().removeExtraURLParameter(key);
    }
    
    /**
     * Instead of publishing the exception now, this queues it in the model;
     * publishExistingExceptionLog reports it on the next ad callback.
     */
    public boolean hasRequiredPermissions() {
        if (!CapabilityManager.hasMandatoryCapabilities(getAdContext())) {
            model.addExceptionLog(new InsufficientPermissionException());
         
            return false;
        }
        
        return true;
    }

    public void setAdEventListener(AdEventListener listener) {
        AdSpaceController.this.listenerDispatch.setAdEventListener(listener);
    }
    
    public void setAdAnimationEventListener(AdAnimationEventListener listener) {
        AdSpaceController.this.listenerDispatch.setAnimationEventListener(listener);
    }
    
    public void setAdSoundsEvenetListener(AdSoundsEventListener listener) {
        AdSpaceController.this.listenerDispatch.setAdSoundsEventListener(listener);
    }
    
    public void setAdErrorEventListener(AdErrorEventListener listener) {
        AdSpaceController.this.listenerDispatch.setErrorEventListener(listener);
    }
    
    /**
     * The listener is also given to avPlayerStateHandler, so player state events reach it as well.
     */
    public void setAdMediaEventListener(AdMediaEventListener listener) {
        AdSpaceController.this.listenerDispatch.setMediaEventListener(listener);
        avPlayerStateHandler.setAdMediaEventListener(listener);
        
    }

    public void requestBids(String bidKey, BidRequestListener listener) {
        bidHandler.requestBids(bidKey, listener);
    }

    public void setAdEndAction(AdEndAction adEndAction) {
        model.setDefaultAdEndAction(adEndAction);
    }

    public ViewSwitcher getParentAdViewSwitcher() {
        return parentAdViewSwitcher;
    }

    public SplashDialog getSplashDialog() {
        return splashDialog;
    }

    public boolean isSplashAd() {
        return model.getAdBehaviour().isSplashAd();
        
    }
    public AdState getProvidedAdState() {
        return model.getAdBehaviour().getAdState();
    }
    
    public AdSpaceModel model() {
        return model;
    }
    
    /**
     * The order matters here. model.initialize runs before listenerDispatch is created, and the
     * dispatch exists before the media session handler that takes it. adUIHandler must exist
     * before provisionAdSpace posts to it, and the views are built only when permissions allow.
     */
    private void commonInitialization() {
        adHandler = new AdHandler(this);
        bidHandler = new BidHandler(this);
        Context context = getAdContext();
        queueHandler = new AdQueueHandler();
        model.initialize(context, this);
        listenerDispatch = new ListenerDispatch();
        adMediaSessionHandler = new AdMediaSessionHandler(adSpace, this, listenerDispatch);
        avPlayerStateHandler = new AvPlayerStateHandler(adSpace, adMediaSessionHandler);
        avInstanceHandler = new AvInstanceHandler();
        // The no-argument Handler binds to the Looper of the constructing thread, so construction
        // must happen on the UI thread for posted work to run there.
        adUIHandler = new Handler();
        capabilityManager = new CapabilityManager();
        CapabilityManager.registerAdSpace(adSpace);
        
        provisionAdSpace();
        
        if (hasRequiredPermissions()) {
            configureAdSpaceComponents();
        }
    }
    
    /**
     * If provisioning is already done, InitializationRunner is posted at once. Otherwise the
     * listener removes itself when provisioning completes and then posts the runner. In both cases
     * it is posted rather than run inline, so it runs after the current message finishes.
     */
    private void provisionAdSpace() {
        final ProvisionManager prv = ProvisionManager.sharedInstance(model.getDeviceInfo());
        
        provisionCompletionListener = new ProvisionCompletionListener() {

            @Override
            public void onProvisionComplete() {
                prv.removeProvisionCompleteListener(this);
                AdSpaceController.this.adUIHandler.post((new InitializationRunner(AdSpaceController.this)));
            }
        };
        
        if (prv.isProvisioned()) {
            adUIHandler.post(new InitializationRunner(AdSpaceController.this));
        } else {
            prv.addProvisionCompleteListener(provisionCompletionListener);
            prv.provision();
        }
    }
}
