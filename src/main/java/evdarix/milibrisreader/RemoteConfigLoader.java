/*
 * Holds one of three unrelated setups in shared Object-typed fields, chosen by which constructor
 * ran: a remote-config loader, an asset profile reader, or an audio-capability watcher. Each
 * method casts the fields to the types of one setup, so it only works on an instance built by that
 * constructor. In the config setup, construction decodes the stored JSON config and merges every
 * missing field with the defaults; a later loadConfig call with a callback runs onConfigRead,
 * which hands the config to the callback and notifies each registered listener. The audio setup
 * pushes changed capabilities to the audio output, which can trigger track reselection.
 */
package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.Executor;

public final class RemoteConfigLoader {
    /**
     * Holds the merged RemoteConfig or the defaults after loadConfig; in the audio setup it holds
     * the content observer or null.
     */
    public Object config;
    public final Object executor;
    public final Object fallback;
    public final Object handler;
    public final Object listeners;
    public final Object observer;
    /**
     * Gates setAudioCapabilities; set true by the config constructor and by onConfigRead, and left
     * false by the other constructors.
     */
    public boolean configRead;
    /**
     * Either the lazily built JSON converter in the config setup or the last capability set
     * accepted by setAudioCapabilities.
     */
    public Object cacheHolder;

    /**
     * Loads the stored config once with a null callback, so no listener or callback is notified
     * during construction.
     */
    public RemoteConfigLoader(String str, RemoteConfigDefaults remoteConfigDefaults, ExecutorHolder oneTimeWorkBuilder, HttpClient configOptions) {
        remoteConfigDefaults.getClass();
        this.executor = str;
        this.fallback = remoteConfigDefaults;
        this.handler = oneTimeWorkBuilder;
        this.observer = configOptions;
        this.listeners = new LinkedHashSet();
        this.configRead = true;
        this.cacheHolder = new SynchronizedLazy(TracerMode.JSON_CONVERTER_FACTORY);
        loadConfig(null);
    }

    public RemoteConfigLoader(AssetManager assetManager, Executor executor, ProfileDiagnostics profileDiagnostics, String str, File file) {
        this.configRead = false;
        this.executor = executor;
        this.fallback = profileDiagnostics;
        this.listeners = str;
        this.observer = file;
        int i = Build.VERSION.SDK_INT;
        // API 31 and above gets one profile version, API 28 to 30 another, and anything below 28
        // gets null.
        this.handler = i >= Build.VERSION_CODES.S ? ProfileVersions.forApi31 : (i == Build.VERSION_CODES.P || i == Build.VERSION_CODES.Q || i == Build.VERSION_CODES.R) ? ProfileVersions.forApi28 : null;
    }

    public RemoteConfigLoader(Context context, BillingEventListener billingEventListener) {
        this.executor = context.getApplicationContext();
        this.fallback = billingEventListener;
        int i = DeviceInfo.sdkInt;
        Looper myLooper = Looper.myLooper();
        // Handler events run on the calling thread's looper, or on the main looper when that
        // thread has none.
        this.handler = new Handler(myLooper == null ? Looper.getMainLooper() : myLooper, null);
        this.observer = i >= 23 ? new AudioDeviceWatcher(this, 1) : null;
        this.listeners = i >= 21 ? new AudioPlugReceiver(this, 6) : null;
        Uri uriFor = null;
        AudioCapabilitySet defaultCapabilities = AudioCapabilitySet.DEFAULT;
        if (i >= 17) {
            String str = DeviceInfo.manufacturer;
            // The surround-sound setting is watched only on API 17+ for these two manufacturers;
            // otherwise config stays null.
            if ("Amazon".equals(str) || "Xiaomi".equals(str)) {
                uriFor = Settings.Global.getUriFor("external_surround_sound_enabled");
            }
        }
        this.config = uriFor != null ? new ContentChangeObserver(this, (Handler) this.handler, ((Context) this.executor).getContentResolver(), uriFor, 0) : null;
    }

    /**
     * The callback runs only when config is non-null, but listeners are notified either way;
     * iterating casts listeners to a set, which holds only in the config setup.
     */
    public void onConfigRead(Function1 callback) {
        System.out.println((Object) "configWasRead");
        this.configRead = true;
        RemoteConfig remoteConfig = (RemoteConfig) this.config;
        if (remoteConfig != null) {
            callback.invoke(remoteConfig);
        }
        for (ConfigReadListener listener : (LinkedHashSet<ConfigReadListener>) this.listeners) {
            // Kind 0 targets a ComponentRegistry4; any other kind is treated as a ScopeFactory and
            // refreshed.
            switch (listener.kind) {
                case 0:
                    ComponentRegistry4 componentRegistry4 = (ComponentRegistry4) listener.target;
                    // When OpeClient is enabled, work is posted to the event cache's executor
                    // instead of running on the calling thread.
                    if (!OpeClient.isEnabled()) {
                        componentRegistry4.onConfigLoaded();
                        break;
                    } else {
                        ((ExecutorHolder) componentRegistry4.providerDependencies).executor.execute(new ConfigReadTask(componentRegistry4, 0));
                        break;
                    }
                default:
                    ((ScopeFactory) listener.target).refresh();
                    break;
            }
        }
    }

    public void setAudioCapabilities(AudioCapabilitySet capabilities) {
        // Does nothing until configRead is true; a set equal to the last stored one also returns
        // early, so repeated identical updates are ignored.
        if (this.configRead) {
            if (capabilities.equals((AudioCapabilitySet) this.cacheHolder)) {
                return;
            }
            this.cacheHolder = capabilities;
            AudioOutput audioOutput = (AudioOutput) ((BillingEventListener) this.fallback).target;
            // The caller must be on the audio output's playback looper, which this assertion
            // checks before any state changes.
            InsetsControllerStrategy.checkState(audioOutput.playbackLooper == Looper.myLooper());
            // Only a change relative to the output's current capabilities is stored and passed on
            // to the track selector.
            if (!capabilities.equals(audioOutput.currentCapabilities())) {
                audioOutput.capabilities = capabilities;
                RemoteHandle remoteHandle = audioOutput.listener;
                if (remoteHandle != null) {
                    RendererBase renderer = (AudioRendererImpl) remoteHandle.renderer;
                    TrackSelectorImpl trackSelector;
                    // The selector and its reselect flag are each read under their own lock, and
                    // the message is sent after both locks are released.
                    synchronized (renderer.lock) {
                        trackSelector = renderer.trackSelector;
                    }
                    if (trackSelector != null) {
                        boolean reselect;
                        synchronized (trackSelector.lock) {
                            reselect = trackSelector.parameters.reselectOnAudioChange;
                        }
                        if (reselect) {
                            PlaybackController controller = trackSelector.controller;
                            if (controller != null) {
                                controller.messageHandler.sendMessage(26);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing asset yields null instead of an exception, reporting to diagnostics first when the
     * message mentions compression; other IOExceptions propagate.
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ProfileDiagnostics) this.fallback).reportCompressedProfile();
            }
            return null;
        }
    }

    public void loadConfig(Function1 callback) {
        Object result;
        RemoteConfigDefaults remoteConfigDefaults = (RemoteConfigDefaults) this.fallback;
        try {
            SharedPreferences sharedPreferences = PrefsHolder.preferenceManager;
            // A missing preference manager throws inside the try, so it becomes a failure and the
            // defaults are used.
            if (sharedPreferences == null) {
                Equality.throwUninitialized("preferenceManager");
                throw null;
            }
            String string = sharedPreferences.getString("OPE_REMOTE_CONFIG_PREFERENCE", null);
            // The decoded object may be null, in which case every field below comes from the
            // defaults.
            result = ((JsonConverter) ((SynchronizedLazy) this.cacheHolder).getValue()).decode(RemoteConfig.class, string);
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        if (!(result instanceof kotlin.Result.Failure)) {
            RemoteConfig remoteConfig = (RemoteConfig) result;
            if (OpeClient.loggingEnabled) {
                LogSettings.INSTANCE.prepare();
                AdLoader2.logLoaded();
            }
            // Each field falls back to its default on its own: stored JSON holding only
            // primaryValue yields that value plus the default entries, flags, TCF config and other
            // strings.
            String str = remoteConfig != null ? remoteConfig.primaryValue : null;
            if (str == null) {
                str = remoteConfigDefaults.primaryValue;
            }
            Map map = remoteConfig != null ? remoteConfig.entries : null;
            if (map == null) {
                map = remoteConfigDefaults.entries;
            }
            String str2 = remoteConfig != null ? remoteConfig.secondaryValue : null;
            if (str2 == null) {
                str2 = remoteConfigDefaults.secondaryValue;
            }
            TcfConfig tcfConfig = remoteConfig != null ? remoteConfig.tcfConfig : null;
            if (tcfConfig == null) {
                tcfConfig = remoteConfigDefaults.tcfConfig;
            }
            Boolean bool = remoteConfig != null ? remoteConfig.primaryFlag : null;
            if (bool == null) {
                bool = remoteConfigDefaults.primaryFlag;
            }
            String str3 = remoteConfig != null ? remoteConfig.tertiaryValue : null;
            if (str3 == null) {
                str3 = remoteConfigDefaults.tertiaryValue;
            }
            Boolean bool2 = remoteConfig != null ? remoteConfig.secondaryFlag : null;
            if (bool2 == null) {
                bool2 = remoteConfigDefaults.secondaryFlag;
            }
            this.config = new RemoteConfig(str, map, str2, tcfConfig, bool, str3, bool2);
            if (callback != null) {
                onConfigRead(callback);
            }
        }
        // On failure the defaults object itself becomes config and the callback, if given, is
        // still notified.
        if (ResultFailure.exceptionOrNull(result) != null) {
            if (OpeClient.loggingEnabled) {
                LogSettings.INSTANCE.prepare();
                AdLoader2.logFailed();
            }
            this.config = remoteConfigDefaults;
            if (callback != null) {
                onConfigRead(callback);
            }
        }
    }

    /**
     * Valid only in the profile setup, where executor is an Executor; the task runs asynchronously
     * with the given code and payload.
     */
    public void postEvent(int i, Serializable serializable) {
        ((Executor) this.executor).execute(new ResultTask(this, i, serializable, 2));
    }
}
