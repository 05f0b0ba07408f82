/*
 * Plays an article's text through text-to-speech as a foreground service with a media-style
 * notification. A START intent stores its extras and requests audio focus, and the request result
 * goes to audioFocusListener. handleStartAction takes such a result and, on 1, creates the
 * notification channel and notification and enters the foreground. It then replaces any previous
 * TtsPlayer with a new one fed the article text. A STOP intent, including the one from the
 * notification's stop action, calls stopSelf, and onDestroy then shuts down speech, removes the
 * notification, abandons audio focus and releases the media session.
 */
package com.evdarix.onereader.feature.tts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;

import com.evdarix.onereader.data.article.TextToPlayState;
import com.evdarix.onereader.utils.AppLogs;
import com.evdarix.onereader.utils.ThreadExtKt;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.InvalidPropertiesFormatException;
import java.util.Locale;
import java.util.NoSuchElementException;

import evdarix.milibrisreader.CallbackDispatcher;
import evdarix.milibrisreader.DrawableUtils;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.SynchronizedLazy;
import evdarix.milibrisreader.MediaButtonReceiverUtils;
import evdarix.milibrisreader.MediaSessionHolder;
import evdarix.milibrisreader.MediaStyle;
import evdarix.milibrisreader.NoOpWakeLockProvider;
import evdarix.milibrisreader.NotificationAction;
import evdarix.milibrisreader.NotificationBuilder;
import evdarix.milibrisreader.ReleaseTask;
import evdarix.milibrisreader.StateUtils;
import evdarix.milibrisreader.StringUtils;
import evdarix.milibrisreader.TtsPlayer;
import evdarix.milibrisreader.WakeLockProvider;
import evdarix.milibrisreader.WebViewEngineStateFlow;
import evdarix.milibrisreader.AudioFocusListener;
import evdarix.milibrisreader.SwitchRunnable;

public final class TTSForegroundService extends Service {

    public static final WebViewEngineStateFlow completedState;

    /**
     * Does the actual start for the given service. A focusResult of 1 (AUDIOFOCUS_REQUEST_GRANTED)
     * continues, and any other value stops the service at once. Every failure inside the try is
     * logged and ends in stopSelf. That includes the getClass() calls, which only force a
     * NullPointerException on a null value.
     */
    public static final void handleStartAction(TTSForegroundService service, int focusResult) {
        if (focusResult != 1) {
            service.stopSelf();
            return;
        }
        try {
            // The lock is acquired with a 900000 ms (15 minute) timeout. The finally block
            // releases it when this method returns, so it is held only during this setup.
            PowerManager.WakeLock newWakeLock = service.wakeLockProvider.createWakeLock(service, "TTSForegroundService.mediaSession");
            service.wakeLock = newWakeLock;
            if (!newWakeLock.isHeld()) {
                PowerManager.WakeLock wakeLock = service.wakeLock;
                if (wakeLock != null) {
                    wakeLock.acquire(900000L);
                }
            }
            String language = service.getExtras().getString("extra_language");
            ArrayList<String> stringArrayList = service.getExtras().getStringArrayList("extra_article_text");
            // Only the text list is mandatory. With the empty Bundle that onStartCommand
            // substitutes for missing extras it is null, this throws, and the catch stops the
            // service. Title, description, image path and language may all be null.
            if (stringArrayList == null) {
                throw new InvalidPropertiesFormatException("TTS text is empty");
            }
            String title = service.getExtras().getString("extra_article_title");
            String description = service.getExtras().getString("extra_article_description");
            String imagePath = service.getExtras().getString("extra_article_image");
            // decodeFile gives null for a missing or unreadable file, and then the transparent
            // drawable becomes the large icon. That icon can still be null if the drawable is
            // absent.
            Bitmap bitmap = imagePath != null ? BitmapFactory.decodeFile(imagePath) : null;
            if (bitmap == null) {
                Drawable drawable = service.getDrawable(R.drawable.or_transparent);
                bitmap = drawable != null ? DrawableUtils.toBitmap(drawable) : null;
            }
            Object systemService = service.getSystemService("notification");
            systemService.getClass();
            NotificationManager notificationManager = (NotificationManager) systemService;
            String channelName = service.getResources().getString(R.string.or_text_to_speech_notification_channel);
            channelName.getClass();
            // Low importance, so updates make no sound. The channel id must match the one passed
            // to NotificationBuilder in buildNotification.
            NotificationChannel notificationChannel = new NotificationChannel("TTSForegroundService.notificationChannel", channelName, NotificationManager.IMPORTANCE_LOW);
            // contains compares by NotificationChannel equality, so a registered channel with the
            // same settings is not created again.
            if (!notificationManager.getNotificationChannels().contains(notificationChannel)) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification notification = service.buildNotification(title, description, bitmap);
            // The media-playback foreground type only exists from API 29, hence the two overloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                service.startForeground(1, notification);
            }
            TtsPlayer ttsPlayer = new TtsPlayer(1);
            Locale locale = null;
            // Each available locale's language tag is compared with the extra through
            // StringUtils.equals, and the first match wins. No match, or no extra at all, leaves
            // the locale null.
            if (language != null) {
                Locale[] availableLocales = Locale.getAvailableLocales();
                availableLocales.getClass();
                for (Locale candidate : availableLocales) {
                    if (StringUtils.equals(candidate.toLanguageTag(), language, true)) {
                        locale = candidate;
                        break;
                    }
                }
            }
            ttsPlayer.locale = locale;
            // Any earlier player is torn down before it is replaced. Its progress listener is
            // cleared first so stopping it sends no callbacks, then it is stopped and shut down,
            // and its tts reference is dropped.
            TtsPlayer previousPlayer = service.ttsPlayer;
            if (previousPlayer != null) {
                TextToSpeech previousTts = (TextToSpeech) previousPlayer.tts;
                if (previousTts != null) {
                    previousTts.setOnUtteranceProgressListener(null);
                    previousTts.stop();
                    previousTts.shutdown();
                }
                previousPlayer.tts = null;
            }
            service.ttsPlayer = ttsPlayer;
            ttsPlayer.start(service, stringArrayList, new CallbackDispatcher(service, 19));
        } catch (Throwable th) {
            AppLogs.filteredLogger.e("TTSForegroundService", "TTS foreground service could not start", th);
            service.stopSelf();
        } finally {
            PowerManager.WakeLock wakeLock2 = service.wakeLock;
            if (wakeLock2 != null) {
                wakeLock2.release();
            }
            service.wakeLock = null;
        }
    }

    static {
        completedState = StateUtils.wrapNullable(TextToPlayState.COMPLETED);
    }

    /**
     * Built on each START and read by onDestroy to pick how focus is abandoned: through the
     * request when non-null, or through the listener when null.
     */
    public AudioFocusRequest audioFocusRequest;
    /**
     * Holder created on the first getValue(). buildNotification reads its session token, and
     * onDestroy deactivates and releases it.
     */
    public final SynchronizedLazy mediaSession;
    public final AudioFocusListener audioFocusListener;
    public TtsPlayer ttsPlayer;
    public Bundle extras;
    /**
     * Non-null only while handleStartAction runs. Both handleStartAction and onDestroy release it
     * and reset it to null.
     */
    public PowerManager.WakeLock wakeLock;

    public final WakeLockProvider wakeLockProvider;

    /**
     * Keeps the first provider in the two-entry list that is not a NoOpWakeLockProvider, then sets
     * up the lazy media session and the focus listener. If no entry qualifies, construction throws
     * NoSuchElementException.
     */
    public TTSForegroundService() {
        for (WakeLockProvider wakeLockProvider : ImmutableLists.listOf(new WakeLockProvider[]{new NoOpWakeLockProvider(), new WakeLockProvider()})) {
            wakeLockProvider.getClass();
            if (!(wakeLockProvider instanceof NoOpWakeLockProvider)) {
                this.wakeLockProvider = wakeLockProvider;
                this.mediaSession = new SynchronizedLazy(new SwitchRunnable(this, 26));
                this.audioFocusListener = new AudioFocusListener(this, 1);
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    public final Notification buildNotification(String title, String description, Bitmap img) {
        MediaStyle mediaStyle = new MediaStyle();
        // Reading the token creates the media session if it does not exist yet.
        mediaStyle.sessionToken = ((MediaSessionHolder) this.mediaSession.getValue()).session.sessionToken;
        // Index 0 is the first entry of notificationBuilder.actions, which is the Stop action
        // added below, so the collapsed notification shows the stop button.
        mediaStyle.compactViewActions = new int[]{0};
        // Looks up the component that receives MEDIA_BUTTON broadcasts. When no unique one exists,
        // a warning is logged and the notification is still built.
        ComponentName receiver = MediaButtonReceiverUtils.getMediaButtonReceiverComponent(this);
        if (receiver == null) {
            Log.w("MediaButtonReceiver", "A unique media button receiver could not be found in the given context, so couldn't build a pending intent.");
        } else {
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setComponent(receiver);
            intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            PendingIntent.getBroadcast(this, 86, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        }
        NotificationBuilder notificationBuilder = new NotificationBuilder(this, "TTSForegroundService.notificationChannel");
        notificationBuilder.notification.icon = R.drawable.or_tts_small_icon;
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
        notificationBuilder.contentText = NotificationBuilder.limitLength(description);
        notificationBuilder.setLargeIcon(img);
        // 0 is Notification.PRIORITY_DEFAULT; on API 26 and later the channel importance governs
        // instead.
        notificationBuilder.priority = 0;
        // Public visibility shows the controls on the lock screen. FLAG_ONGOING_EVENT keeps the
        // notification from being swiped away, and FLAG_AUTO_CANCEL is cleared so a tap does not
        // dismiss it.
        notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC;
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        // Updates make no sound or vibration and the header shows no timestamp. "transport" is the
        // value of Notification.CATEGORY_TRANSPORT, used for media playback controls.
        notificationBuilder.silent = true;
        notificationBuilder.showWhen = false;
        notificationBuilder.category = "transport";
        String string = getResources().getString(R.string.or_text_to_speech_stop);
        Intent intent2 = new Intent(this, (Class<?>) TTSForegroundService.class);
        intent2.setAction("STOP");
        // FLAG_IMMUTABLE is required for PendingIntents from API 31. The intent comes back to
        // onStartCommand as "STOP".
        PendingIntent stopIntent = PendingIntent.getService(this, 1, intent2, PendingIntent.FLAG_IMMUTABLE);
        stopIntent.getClass();
        notificationBuilder.actions.add(new NotificationAction(R.drawable.or_tts_stop, string, stopIntent));
        notificationBuilder.setStyle(mediaStyle);
        Notification notification = notificationBuilder.build();
        notification.getClass();
        return notification;
    }

    /**
     * Returns the extras saved by a START command; before any START it does not return. It may
     * therefore only be called after onStartCommand has handled START.
     */
    private final Bundle getExtras() {
        Bundle bundle = this.extras;
        if (bundle != null) {
            return bundle;
        }
        Equality.throwUninitialized("extras");
        throw null;
    }

    /**
     * Binding is refused, so the service is driven only through START and STOP intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: speech engine, foreground notification, audio focus, media
        // session, then a ReleaseTask run on the UI thread. The outer catch logs any failure, and
        // the finally still releases a leftover wake lock.
        SynchronizedLazy lazyHolder2 = this.mediaSession;
        super.onDestroy();
        try {
            // The listener is cleared before stop so stopping causes no progress callbacks into
            // this service. Each tts read is null-checked on its own.
            TtsPlayer ttsPlayer = this.ttsPlayer;
            if (ttsPlayer != null) {
                TextToSpeech textToSpeech = (TextToSpeech) ttsPlayer.tts;
                if (textToSpeech != null) {
                    textToSpeech.setOnUtteranceProgressListener(null);
                }
                TextToSpeech textToSpeech2 = (TextToSpeech) ttsPlayer.tts;
                if (textToSpeech2 != null) {
                    textToSpeech2.stop();
                }
                TextToSpeech textToSpeech3 = (TextToSpeech) ttsPlayer.tts;
                if (textToSpeech3 != null) {
                    textToSpeech3.shutdown();
                }
                ttsPlayer.tts = null;
            }
            this.ttsPlayer = null;
            // Removing the foreground state also removes the notification.
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
            try {
                // audioFocusRequest is set only by START, so the listener-based abandonAudioFocus
                // path runs when the service is destroyed without one. This step has its own try,
                // so a failure here still lets the media session be released.
                if (this.audioFocusRequest != null) {
                    Object systemService = getSystemService("audio");
                    systemService.getClass();
                    AudioManager audioManager = (AudioManager) systemService;
                    AudioFocusRequest audioFocusRequest = this.audioFocusRequest;
                    audioFocusRequest.getClass();
                    audioManager.abandonAudioFocusRequest(audioFocusRequest);
                } else {
                    Object systemService2 = getSystemService("audio");
                    systemService2.getClass();
                    ((AudioManager) systemService2).abandonAudioFocus(this.audioFocusListener);
                }
                this.audioFocusRequest = null;
            } catch (Throwable th) {
                AppLogs.filteredLogger.e("TTSForegroundService", "TTS audio focus could not be abandoned", th);
            }
            ((MediaSessionHolder) lazyHolder2.getValue()).setActive(false);
            ((MediaSessionHolder) lazyHolder2.getValue()).release();
            ThreadExtKt.runOnUiThread(new ReleaseTask(3));
        } catch (Throwable th2) {
            AppLogs.filteredLogger.e("TTSForegroundService", "TTS foreground service could not stop properly", th2);
        } finally {
            PowerManager.WakeLock wakeLock = this.wakeLock;
            if (wakeLock != null) {
                wakeLock.release();
            }
            this.wakeLock = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only "START" and "STOP" are acted on. A null intent, as after a sticky restart, or any
        // other action changes nothing.
        String action = intent != null ? intent.getAction() : null;
        if (Equality.areEqual(action, "START")) {
            Bundle extras = intent.getExtras();
            // An empty Bundle replaces missing extras, so getExtras later succeeds and
            // handleStartAction fails on the missing text list instead.
            if (extras == null) {
                extras = new Bundle();
            }
            this.extras = extras;
            // Media usage and music content. The focus request asks for a permanent focus gain.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            this.audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(audioAttributes).setOnAudioFocusChangeListener(this.audioFocusListener).build();
            Object systemService = getSystemService("audio");
            systemService.getClass();
            AudioManager audioManager = (AudioManager) systemService;
            AudioFocusRequest audioFocusRequest = this.audioFocusRequest;
            audioFocusRequest.getClass();
            // The request result (1 granted, 0 failed, 2 delayed) is passed straight to the
            // listener's change callback. The granted value 1 equals AUDIOFOCUS_GAIN.
            this.audioFocusListener.onAudioFocusChange(audioManager.requestAudioFocus(audioFocusRequest));
        } else if (Equality.areEqual(action, "STOP")) {
            // stopSelf leads to onDestroy, which does all the cleanup.
            stopSelf();
        }
        // Sticky: after being killed, the service may be recreated with a null intent.
        return Service.START_STICKY;
    }
}
