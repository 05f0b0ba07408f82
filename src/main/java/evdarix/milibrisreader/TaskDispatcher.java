/*
 * Routes many unrelated callback interfaces through one class: each instance keeps a role number
 * and a target object, and callbacks cast the target to the type they need and work on it. An
 * instance is therefore only usable for the callbacks that match the target it was built with; any
 * other call fails with ClassCastException. A few methods branch on the role (27, 4, or the
 * default), and the constructors choose or build the target from the role, such as the 8-byte
 * ByteBuffer for role 22 that the digest method reuses. State shared beyond one call lives in the
 * static singleton from getInstance, the AdClientIdStore kept in AdClientIdStore.d, and the
 * mutable targets that callbacks change in place: cache-control, ad-session, story-view and the
 * numeric state object.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.evdarix.onereader.feature.zoom.PdfZoomView;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.tblweb.TBLWebViewManager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsMatchDetailsResponse;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskDispatcher implements TaskSuccessListener, CompletionObserver2, PlayServicesCallback, ScaleChangeListener, ValueMapper2, CacheDirectiveVisitor,
		RequestFailureListener, ResponseBodyConverter, CacheKeyUpdater, TBLAdvertisingIdInfo.AdvertisingIdCallback, PlayerListener3, ProfileInstallerCallback, WebServiceCallback, MenuCallback, zya, ActionSource {
	/**
	 * Fallback provider for the default branch of the int constructor, used when the reflective
	 * provider lookup fails for any reason.
	 */
	public static final SourceFactory defaultFactory = new SourceFactory(1);
	/**
	 * Singleton created lazily by getInstance under the TaskDispatcher.class lock; it stays null
	 * until the first call.
	 */
	public static TaskDispatcher instance;
	/**
	 * Selects the branch in the methods that switch on it: zza(Throwable) and zzb act only for 27,
	 * t and w split between 4 and everything else, and the constructors use it to choose the
	 * target.
	 */
	public final int role;
	/**
	 * The reference is final, but many callbacks mutate the object it points to, so instances
	 * sharing a target share that state.
	 */
	public final Object target;

	public TaskDispatcher(Object target, int type) {
		this.role = type;
		this.target = target;
	}

	/**
	 * The middle argument is discarded; only role and target are kept.
	 */
	public TaskDispatcher(int type, Object ignored, Object target) {
		this.role = type;
		this.target = target;
	}

	/**
	 * The role is always 5 whatever the caller wants, and the target is a new AtomicBoolean
	 * holding flag, not the flag itself.
	 */
	public TaskDispatcher(boolean flag) {
		this.role = 5;
		this.target = new AtomicBoolean(flag);
	}

	@Override
	public void zza_3(Object value) {
		((zx9) value).k((yx9) this.target);
	}

	@Override
	public void zza(Throwable exception) {
		// Only role 27 reacts to failure by setting the AtomicInteger reached through the target
		// to -1; zzb sets the same integer to 1 for role 27, so it ends holding whichever outcome
		// arrived last, and other roles leave it untouched.
		switch (this.role) {
			case 27:
				((AtomicInteger) ((c6) this.target).c).set(-1);
				return;
		}
	}

	@Override
	public void a() {
		// The new PageHolderTask of kind 4 is not run here; it is wrapped and posted to the page's
		// primary zoom view with a 1 ms delay, so it runs later from the view's message queue
		// instead of inside this callback.
		PdfPageViewHolder owner = (PdfPageViewHolder) this.target;
		PageHolderTask task = new PageHolderTask(owner, 4);
		((PdfZoomView) owner.binding.primaryView).postDelayed(new yn7(task, 13), 1L);
	}

	@Override
	public Object apply(Object value) {
		// Adapts a one-argument call to the vararg function by wrapping value in a fresh
		// one-element array.
		return ((VarargFunction) ((VarargFunctionHolder) this.target).c).apply(new Object[]{value});
	}

	@Override
	public void b(OperationSubscription subscription) {
		((CompletionObserver2) this.target).b(subscription);
	}

	@Override
	public void c(String value, String param) {
		// value is a directive name matched case-insensitively and param is its argument:
		// "Max-Age" with "60" sets field c to HeaderParser.parseSeconds("60"), "no-cache" sets b
		// to true whatever param is, and any other directive leaves the state unchanged.
		CacheControlState cacheControl = (CacheControlState) this.target;
		if (value.equalsIgnoreCase("no-cache")) {
			cacheControl.b = true;
		} else if (value.equalsIgnoreCase("max-age")) {
			cacheControl.c = HeaderParser.parseSeconds(param);
		} else if (value.equalsIgnoreCase("max-stale")) {
			cacheControl.d = HeaderParser.parseSeconds(param);
		} else if (value.equalsIgnoreCase("min-fresh")) {
			cacheControl.e = HeaderParser.parseSeconds(param);
		} else {
			value.equalsIgnoreCase("only-if-cached");
		}
	}

	public TaskDispatcher(Context context, int type) {
		this.role = type;
		// Role 20 builds the app id store; every other role shares the AdClientIdStore held in AdClientIdStore.d.
		switch (type) {
			case 20:
				// Role 20 keeps the preferences themselves as the target, unlike the default
				// branch, which keeps a shared store.
				SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
				this.target = sharedPreferences;
				// Files in the no-backup directory are not restored from a device backup, so a
				// missing marker next to non-empty preferences means the preferences came back
				// from a restore and are cleared.
				File noBackup = context.getNoBackupFilesDir();
				File flag = new File(noBackup, "com.google.android.gms.appid-no-backup");
				if (!flag.exists()) {
					try {
						// The check runs only when this call created the marker; if createNewFile
						// returns false, another creator got there first and the preferences are
						// kept.
						if (flag.createNewFile()) {
							boolean isEmpty;
							synchronized (this) {
								isEmpty = sharedPreferences.getAll().isEmpty();
							}
							if (!isEmpty) {
								Log.i("FirebaseMessaging", "App restored, clearing state");
								synchronized (this) {
									// commit writes synchronously, so the cleared state is on disk
									// before the constructor returns.
									sharedPreferences.edit().clear().commit();
								}
							}
						}
					}
					catch (IOException exception) {
						// Failure to create the marker is not fatal: the preferences are kept and
						// the message is logged only when debug logging (level 3, Log.DEBUG) is
						// enabled for the tag.
						if (Log.isLoggable("FirebaseMessaging", 3)) {
							Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + exception.getMessage());
						}
					}
				}
				return;
			default:
				AdClientIdStore store = AdClientIdStore.d;
				// The shared AdClientIdStore is created on first use and reused afterwards.
				if (store == null) {
					AdClientIdStore created = new AdClientIdStore(context, 19);
					AdClientIdStore.d = created;
					store = created;
				}
				this.target = store;
				return;
		}
	}

	/**
	 * The first caller's context decides the stored AdClientIdStore; later contexts are ignored. Role 0 takes
	 * the default branch of the Context constructor.
	 */
	public static final TaskDispatcher getInstance(Context context) {
		TaskDispatcher taskDispatcher;
		// The same class lock guards updatePaidOptions, so creating the singleton and changing
		// paid options never interleave.
		synchronized (TaskDispatcher.class) {
			TaskDispatcher instance = TaskDispatcher.instance;
			if (instance == null) {
				instance = new TaskDispatcher(context, 0);
				TaskDispatcher.instance = instance;
			}
			taskDispatcher = instance;
		}
		return taskDispatcher;
	}

	private final void ignoreError(Throwable exception) {
	}

	/**
	 * The checks run in a fixed order and each failure throws its own IllegalStateException:
	 * started, not finished, native creative, loaded event not yet sent. The event is published
	 * with arguments [null, sessionId], and loadedSent is set only after publishEvent returns, so
	 * a throwing publish leaves the event sendable again.
	 */
	public void sendLoadedEvent() {
		OmidAdSession adSession = (OmidAdSession) this.target;
		if (adSession.ready) {
			if (!adSession.finished) {
				if (AdSessionContextType.NATIVE == adSession.creativeType) {
					if (!adSession.loadedSent) {
						Object[] args = new Object[2];
						args[0] = null;
						OmidAdView session = adSession.adView;
						args[1] = session.sessionId;
						OmidBridge.INSTANCE.publishEvent(session.getWebView(), "publishLoadedEvent", args);
						adSession.loadedSent = true;
					} else {
						throw new IllegalStateException("Loaded event can only be sent once");
					}
				} else {
					throw new IllegalStateException("Impression event is not expected from the Native AdSession");
				}
			} else {
				throw new IllegalStateException("AdSession is finished");
			}
		} else {
			throw new IllegalStateException("AdSession is not started");
		}
	}

	@Override
	public void h(Exception exception) {
		// Builds a failure notice from the request and the exception, and always delivers it
		// through the request's RequestNoticeDispatcher.
		DispatchedRequest request = (DispatchedRequest) this.target;
		DispatchedRequest source = request.Q;
		RequestFailureNotice runnable = new RequestFailureNotice(request.T, source, exception, request.S, 7);
		RequestNoticeDispatcher dispatcher = request.T;
		Handler handler = dispatcher.c;
		// Without a Handler on the dispatcher, the notice goes to the runner reached through its
		// fields; with one, it is passed to NotificationRunner.c together with that handler.
		if (handler == null) {
			((NotificationRunner) dispatcher.a.a.H).d(runnable);
		} else {
			NotificationRunner.c(handler, runnable);
		}
	}

	public SettingsData parseSettings(JSONObject json) throws JSONException {
		// A missing or non-integer settings_version throws JSONException before any transform is
		// chosen.
		int version = json.getInt("settings_version");
		SettingsTransform transform;
		// Only version 3 gets ColorConfigApplier(15); any other version, e.g. 2 or 4, logs the
		// message and falls back to DefaultSettingsTransform(8), and the chosen transform parses
		// json with the target as its TimeProvider.
		if (version != 3) {
			String message = "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.";
			Log.e("FirebaseCrashlytics", message, null);
			transform = new DefaultSettingsTransform(8);
		} else {
			transform = new ColorConfigApplier(15);
		}
		return transform.parseSettings((TimeProvider) this.target, json);
	}

	@Override
	public Object g(Object value) {
		try {
			ServiceResponseBody responseBody = (ServiceResponseBody) value;
			Reader reader = responseBody.d();
			JsonReader jsonReader = new JsonReader(reader);
			// Strict mode makes malformed input fail instead of being read leniently.
			jsonReader.setLenient(false);
			try {
				Object obj = ((JsonTypeReader) this.target).b(jsonReader);
				// After the target reads one value, anything but the end of the document, such as
				// a second top-level value, makes the conversion fail.
				if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
					throw new JsonConversionException("JSON document was not fully consumed.", 11);
				}
				return obj;
			} finally {
				// The body is closed on every path, including failures in reading or in the
				// completeness check.
				responseBody.close();
			}
		} catch (Throwable thrown) {
			// Every Throwable, checked ones like IOException included, leaves through rethrow
			// unchanged and undeclared.
			throw rethrow(thrown);
		}
	}

	// Feeds the key bytes and the long value into the digest, reusing the shared buffer.
	@Override
	public void i(byte[] keyBytes, Object value, MessageDigest digest) {
		// value must be a Long; the key bytes go into the digest first, then the eight bytes of
		// the number.
		Long number = (Long) value;
		digest.update(keyBytes);
		// The buffer is the one allocated for role 22 and is shared by every call on this
		// instance, so the lock keeps two threads from writing it at once.
		synchronized ((ByteBuffer) this.target) {
			((Buffer) (ByteBuffer) this.target).position(0);
			digest.update(((ByteBuffer) this.target).putLong(number.longValue()).array());
		}
	}

	public void setMediaContent(com.google.android.gms.ads.MediaContent mediaContent) {
		// Stood for NativeAdView's SDK delegate (e5a, internal): the ad view's public media view takes the content.
		com.google.android.gms.ads.nativead.MediaView delegate = ((NativeAdView) this.target).getMediaView();
		// Nothing happens when the ad view has no media view assigned.
		if (delegate == null) {
			return;
		}
		try {
			if (false) {
				throw (RemoteException) null;
			}
			// Only media content of type qlb is forwarded; null clears it, and any other type is
			// logged without reaching the delegate.
			// qlb stood for the SDK's own MediaContent type (internal): the public MediaContent.
			if (mediaContent instanceof com.google.android.gms.ads.MediaContent) {
				delegate.setMediaContent(mediaContent);
				return;
			}
			if (mediaContent == null) {
				delegate.setMediaContent(null);
				return;
			}
			Log.w("NativeAdView", "Use MediaContent provided by NativeAd.getMediaContent");
		} catch (RemoteException exception) {
			Log.w("NativeAdView", "Unable to call setMediaContent on delegate", exception);
		}
	}

	@Override
	public void l() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	/**
	 * Maps the result code to its name for logging, e.g. 7 gives "RESULT_IO_EXCEPTION"; unlisted
	 * codes such as 9 log an empty message.
	 */
	@Override
	public void m(int code, Object data) {
		String message;
		switch (code) {
			case 1:
				message = "RESULT_INSTALL_SUCCESS";
				break;
			case 2:
				message = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				message = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				message = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 6:
				message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 7:
				message = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				message = "RESULT_PARSE_EXCEPTION";
				break;
			case 10:
				message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
			default:
				message = "";
				break;
		}
		// Only codes 6, 7 and 8 log as errors with data as the Throwable, so data must be a
		// Throwable or null for them; all other codes ignore data.
		if (code != 6 && code != 7 && code != 8) {
			Log.d("ProfileInstaller", message);
		} else {
			Log.e("ProfileInstaller", message, (Throwable) data);
		}
		((ProfileInstallReceiver) this.target).setResultCode(code);
	}

	public void updatePaidOptions(boolean setOption) {
		// Runs under the same class lock as getInstance, so the option write and the key removals
		// are applied as one step relative to other locked callers.
		synchronized (TaskDispatcher.class) {
			AdClientIdStore store = (AdClientIdStore) this.target;
			// The flag is passed to store.k under the option key; only when it is false is store.t
			// also called for the two paidv2 keys and the two vendor-scoped keys.
			store.k(setOption, "paidv2_publisher_option");
			if (!setOption) {
				store.t("paidv2_creation_time");
				store.t("paidv2_id");
				store.t("vendor_scoped_gpid_v2_id");
				store.t("vendor_scoped_gpid_v2_creation_time");
			}
		}
	}

	@Override
	public void onComplete() {
		((CompletionObserver2) this.target).onComplete();
	}

	// Errors are passed on as a completion.
	@Override
	public void onError(Throwable exception) {
		((CompletionObserver2) this.target).onComplete();
	}

	@Override
	public void onIdRetrieved(String id) {
		// The retrieved id is not used: success and unavailability take the same path, calling
		// TBLWebViewManager.k only when TBLWebViewManager.d returns non-null.
		TBLWebViewManager manager = (TBLWebViewManager) this.target;
		if (TBLWebViewManager.d(manager) != null) {
			TBLWebViewManager.k(manager);
		}
	}

	@Override
	public void onIdUnavailable() {
		TBLWebViewManager manager = (TBLWebViewManager) this.target;
		if (TBLWebViewManager.d(manager) != null) {
			TBLWebViewManager.k(manager);
		}
	}

	@Override
	public void onIsPlayingChanged(boolean isPlaying) {
	}

	@Override
	public void onPlaybackStateChanged(int playbackState) {
		GazetteStoryView storyView = (GazetteStoryView) this.target;
		// State 3 is Player.STATE_READY and 4 is Player.STATE_ENDED. awaitingPlayback is cleared
		// before anything else, so later READY transitions, such as those after the seek below,
		// skip the start-up steps.
		if (playbackState == 3 && storyView.awaitingPlayback) {
			storyView.awaitingPlayback = false;
			StoryVideoPlayer player = storyView.videoPlayer;
			if (player != null) {
				int startSeconds = storyView.startSeconds;
				ExoPlayer engine = player.K;
				if (engine != null) {
					// startSeconds is in seconds and seekTo takes milliseconds: 5 becomes 5000.
					engine.seekTo(startSeconds * 1000L);
				}
				float volume;
				// Volume is 1 only when sound is enabled globally and the slide either lacks media
				// information or its media says it has sound; in every other case it is 0.
				if (GazetteStoryView.soundEnabled) {
					GazetteSlide slide = storyView.slide;
					if (slide == null || slide.getMedia() == null || storyView.slide.getMedia().isSound()) {
						volume = 1.0F;
					} else {
						volume = 0.0F;
					}
				} else {
					volume = 0.0F;
				}
				storyView.videoPlayer.g(volume);
				storyView.videoView.setVisibility(View.VISIBLE);
				storyView.setLoading(false);
				storyView.videoStarted = true;
				((ProgressBar) storyView.findViewById(R.id.new_story_progress)).setMax(storyView.videoPlayer.b());
				return;
			}
		} else if (playbackState == 4) {
			GazetteSlide slide = storyView.slide;
			// When playback ends, only looping media restarts, by seeking to 0 and calling play;
			// other media stays ended.
			if (slide != null && slide.getMedia() != null && storyView.slide.getMedia().isLoop()) {
				StoryVideoPlayer player = storyView.videoPlayer;
				if (player != null) {
					ExoPlayer engine = player.K;
					if (engine != null) {
						engine.seekTo(0L);
					}
					ExoPlayer restarted = player.K;
					if (restarted != null) {
						restarted.play();
					}
				}
			}
		}
	}

	@Override
	public void onPlayerError(PlayerError error) {
	}

	/** Web-service calls report as WebServiceCallback does; neither w nor t reads the call. */
	@Override
	public void onResponse(Call call, ApiResponse response) {
		// Only the HTTP status code and the body from the response are passed on, through the same
		// w path as direct web-service replies.
		w(null, new ServiceResponse(response.rawResponse.code(), response.body));
	}

	@Override
	public void onFailure(Call call, Throwable exception) {
		t(null, exception);
	}

	@Override
	public void t(ServiceCall call, Throwable exception) {
		switch (this.role) {
			case 4:
				((ArticleFragment3) this.target).scheduleRefresh(60000L);
				return;
			default:
				((AgoraTokenLoginFragment) this.target).requireView().findViewById(R.id.spinner).setVisibility(View.GONE);
				return;
		}
	}

	@Override
	public boolean u(CallbackMenu menu, MenuItem item) {
		com.google.android.material.navigation.NavigationBarView navigationBar = (com.google.android.material.navigation.NavigationBarView) this.target;
		// Stood for NavigationBarView's reselected and selected listeners (private, no getters): no file gives this kind a bar.
		com.google.android.material.navigation.NavigationBarView.OnItemReselectedListener reselected = null;
		if (reselected != null && item.getItemId() == navigationBar.getSelectedItemId()) {
			reselected.onNavigationItemReselected(item);
			return true;
		}
		NavigationItemSelectedListener listener = null;
		if (listener != null) {
			listener.a(item);
		}
		return false;
	}

	@Override
	public void w(ServiceCall call, ServiceResponse response) {
		switch (this.role) {
			case 4: {
				Object body = response.b;
				// Role 4 shows the match only when a body arrived; a null body does nothing and
				// schedules no refresh.
				if (body != null) {
					ArticleFragment3 fragment = (ArticleFragment3) this.target;
					ArticleDetailsMatch match = ((ArticleDetailsMatchDetailsResponse) body).getMatch();
					fragment.showMatch(match);
				}
				return;
			}
			default: {
				AgoraTokenLoginFragment fragment = (AgoraTokenLoginFragment) this.target;
				Object body = response.b;
				if (body != null) {
					TokenResponse tokenResponse = (TokenResponse) body;
					// Login proceeds only when both tokens are non-empty and the fragment is still
					// attached to an activity; otherwise execution falls through and the spinner
					// is hidden.
					if (!TextUtils.isEmpty(tokenResponse.getToken()) && !TextUtils.isEmpty(tokenResponse.getRefreshToken())
							&& fragment.getActivity() != null) {
						// Token, refresh token and expiration go into three static AppConstants
						// fields before saving, so later readers of those fields see the new
						// session.
						AppConstants.currentArticleId = tokenResponse.getToken();
						AppConstants.currentProgramId = tokenResponse.getRefreshToken();
						AppConstants.sessionStartTime = tokenResponse.getExpirationTimestamp();
						AppHelper.saveAgoraToken(fragment.getActivity());
						int loginFrom = fragment.loginFrom;
						LinkedHashMap map = new LinkedHashMap<>();
						// loginFrom is boxed as an Integer and becomes the only input value of the
						// worker request.
						map.put("login_from", loginFrom);
						WorkData2 inputData = new WorkData2(map);
						androidx.work.Data.toByteArrayInternal(inputData.a);
						WorkRequestBuilder builder = new WorkRequestBuilder(AgoraLoginFromTokenWorker.class);
						((WorkRequestSpec) builder.c).e = inputData;
						BuiltWorkRequest workRequest = builder.i();
						AppWorkManager workManager = AppWorkManager.d();
						// When AppWorkManager.d() returns null, the exception propagates before
						// the spinner line is reached; on success the method returns with the
						// spinner still visible.
						if (workManager != null) {
							workManager.b(workRequest);
							return;
						}
						throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
					}
				}
				fragment.requireView().findViewById(R.id.spinner).setVisibility(View.GONE);
				return;
			}
		}
	}

	@Override
	public void x(CallbackMenu menu) {
	}

	public TaskDispatcher(int type) {
		this.role = type;
		// Roles 12, 22 and 24 get their own fresh target; every other role, including 0, builds a
		// provider set.
		switch (type) {
			case 12:
				this.target = new m48(10);
				return;
			case 22:
				// Eight bytes hold exactly one long for the digest method i.
				this.target = ByteBuffer.allocate(8);
				return;
			case 24:
				this.target = new CopyOnWriteArrayList<>();
				return;
			default:
				ServiceRegistry shared = ServiceRegistry.instance;
				ClassProvider provider;
				try {
					// The provider is looked up by reflection and invoked as a static method; any
					// Exception along the way, whether the class is missing, the method is absent
					// or the result has the wrong type, selects defaultFactory instead.
					Method getInstanceMethod = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance");
					provider = (ClassProvider) getInstanceMethod.invoke(null,
							new Object[0]);
				}
				catch (Exception exception) {
					provider = defaultFactory;
				}
				// Order matters: SourceFactory.DEFAULT is consulted before the looked-up provider.
				ClassProvider[] providers = new ClassProvider[]{SourceFactory.DEFAULT, provider};
				Charset charset = java.nio.charset.StandardCharsets.UTF_8;
				ProviderSet object = new ProviderSet();
				object.providers = providers;
				this.target = object;
				return;
		}
	}

	// One bit-mixing round over the cipher state words, updated in place.
	@Override
	public void zza(byte[] key, byte[] piece) {
		mu9 state = (mu9) this.target;
		// Every input comes from the state fields, copied into locals before the fields are
		// overwritten, so the statement order fixes which values are old and which are new. Only
		// AND, OR, XOR and NOT appear, with no shifts or arithmetic, so each output bit depends
		// only on the same bit position of the inputs, and nothing can overflow.
		int g = state.g;
		int v0 = state.W;
		int v1 = g ^ v0;
		int w = state.w;
		int v2 = w | v1;
		int v3 = state.y1 ^ v1;
		int v4 = g | v0;
		int v5 = w | v4;
		int v6 = v4 ^ w;
		int v7 = v4 ^ state.T0;
		int v8 = ~v0 & g;
		int v9 = v8 ^ w;
		int v10 = ~w & g;
		int v11 = state.E2 ^ state.z1 ^ state.Q;
		int v12 = state.D;
		// state.f1 is read here in its old form and only replaced further down with v24 ^ v25;
		// moving that write above this line would change v13 and everything derived from it.
		int v13 = state.f1 ^ v12;
		int v14 = state.r1 ^ v13 ^ state.B0 ^ state.b;
		// b is one of the first fields replaced; later uses go through v14, which already holds
		// the new value.
		state.b = v14;
		int y2 = state.y2;
		int v15 = v14 & y2;
		int s0 = state.s0;
		int v16 = v15 & s0;
		int v17 = state.a1 ^ v12;
		int v18 = state.Z;
		int v19 = ~v18;
		int h0 = state.h0;
		int v20 = v17 & v19;
		int f = state.f;
		int v21 = state.H2 ^ (h0 ^ v20) & ~f;
		int v22 = state.S1;
		int v23 = ~v22;
		int v24 = state.C ^ v21 & v23;
		int v25 = state.U;
		int v26 = state.f1 = v24 ^ v25;
		int v27 = (state.X1 ^ v20 ^ (f | (state.e1 ^ v12) & v19 ^ state.W1)) & v23 ^ v11 ^ state.u;
		state.u = v27;
		int r2 = state.r2;
		int v28 = ~state.Y1 & r2;
		int v29 = state.m0 ^ v28 ^ state.O0;
		// Many fields follow this pattern: a new value XORed with the field's old value, as here,
		// where O0 is folded into v29 and then stored back.
		state.O0 = v29;
		int v30 = state.K1;
		int v31 = v29 | v30;
		int c1 = state.c1;
		int v32 = ~v30;
		int v33 = v30 & v29;
		int v34 = ~c1;
		int v35 = v29 | c1;
		state.X1 = v35;
		int v36 = c1 & v29;
		int v37 = ~v29;
		int v38 = c1 & v37;
		state.H2 = v38;
		int v39 = v30 ^ v29;
		int v40 = c1 ^ v29;
		int v41 = ~y2;
		int v42 = state.F0 | r2;
		int v43 = state.A1 ^ v42;
		int k0 = state.k0;
		int v44 = v29 | v38;
		int v45 = v43 ^ k0;
		state.F0 = v45;
		int n1 = state.n1;
		int v46 = state.o2 ^ n1;
		int v47 = state.s2 ^ n1;
		int c0 = state.c0;
		int v48 = v46 ^ ~v47 & c0 ^ state.a2 ^ state.G2 ^ state.j;
		int n = state.n;
		int v49 = v48 & n;
		int l1 = state.l1;
		int p2 = state.p2;
		int v50 = state.G0;
		int h2 = state.h2;
		int v51 = ~(~p2 & v48 ^ v50) & h2;
		int v52 = state.H;
		int v53 = v52 & (v48 ^ v51);
		int v54 = l1 ^ v48;
		int v55 = h2 & ~v48;
		int v56 = v48 & ~l1 ^ state.R1;
		int z0 = state.z0;
		int v57 = h2 | v50 ^ ~state.r & v48;
		int v58 = v48 & p2;
		int v59 = l1 ^ v58;
		int v60 = v52 & (h2 | v59);
		int v61 = n ^ v48;
		int v62 = z0 | v49 ^ v57 ^ v52 & ~(v49 ^ h2 & v61);
		int v63 = state.U0;
		int v64 = ~h2;
		int v65 = (v61 ^ h2 & ~(v63 ^ v58) ^ v52 & ~(l1 ^ v49 ^ v51)) & z0;
		int k2 = state.k2;
		// I0 appears on both sides: the old value is read before the assignment stores the
		// combined result.
		int v66 = state.I0 = k2 ^ v48 ^ state.g0 ^ v52 & (v59 ^ h2 & ~(p2 ^ v58)) ^ z0 & ~(v56 ^ v52 & v56) ^ state.I0;
		int v67 = l1 ^ v48 & v63;
		int v68 = k2 ^ v58;
		int v69 = h2 & ~(v63 ^ v48);
		int v70 = state.E;
		int v71 = v29 & v34;
		int v72 = ~v33;
		int v73 = v44 & v41;
		int v74 = ~v71;
		int v75 = v29 & v72;
		int v76 = v29 & v32;
		int v77 = v29 & v74;
		int v78 = v31 & v37;
		int v79 = v68 ^ v54 & v64 ^ v60;
		int v80 = v79 ^ v65 ^ v70;
		state.E = v80;
		int v81 = v26 & v80;
		int v82 = v14 & ~v38;
		int t0 = state.t0;
		int v83 = t0 | v81;
		int v84 = v79 ^ v62 ^ state.v0;
		state.v0 = v84;
		int v85 = v30 ^ v84 & v32;
		int v86 = v84 & v33;
		int v87 = v84 & v29;
		int v88 = v30 ^ v87;
		int v89 = v84 & v39;
		int v90 = v84 & ~v75;
		int v91 = v33 ^ v90;
		int v92 = v84 & ~v77;
		int v93 = v14 & (v44 ^ v92);
		int v94 = v84 & v44;
		int v95 = state.D2 = v35 ^ v94;
		int v96 = state.j2 = v29 ^ v87;
		int v97 = v38 ^ v92;
		int v98 = v84 & ~v35;
		int v99 = v84 & v37;
		int v100 = v39 ^ v99;
		int v101 = v33 ^ v84 & v31;
		int v102 = v40 ^ v98;
		int v103 = v14 & v102;
		int v104 = (v38 ^ (v102 | v14)) & v41;
		int v105 = v39 ^ v87;
		int v106 = v33 ^ v84 & ~v78;
		int v107 = state.w2 = v40 ^ v84 ^ v14 & ~v98 ^ (y2 | v71 ^ v14 & v98);
		int v108 = v30 ^ v90;
		int v109 = v84 & v72;
		int v110 = v39 ^ v109;
		int v111 = state.E2 = v97 ^ v14 & ~(v35 ^ v84 & v38) ^ v73;
		int v112 = v29 ^ v84 & v30;
		int v113 = state.i2 = v95 ^ v14 & ~(v35 ^ v98);
		int v114 = state.P1;
		int v115 = state.p2 = v107 ^ (v114 | v113 ^ (v36 ^ v87 ^ v14 & (v29 ^ v84)) & v41) ^ p2;
		int v116 = v71 ^ v92;
		// G0 is replaced outright: its old value, held in v50, is not part of the new one.
		int v117 = state.G0 = v116 ^ v93;
		state.S1 = (state.l0 = v111 ^ ((state.u2 = v96 ^ v14 & (v38 ^ v84 & v40)) ^ (y2 | v96 ^ v14 & (v71 ^ v87)) | v114)) ^ v22;
		int v118 = v38 ^ v84 & v74;
		int v119 = state.J1 = (state.D1 = v118 ^ v103) ^ v104;
		int v120 = state.z1 = v116 ^ v82 ^ (y2 | v118 ^ v14 & ~v94);
		int v121 = v31 ^ v87;
		state.Y1 = v99;
		int v122 = state.T = (state.e1 = v120 ^ (y2 | v96 ^ (v14 | v99)) & ~v114) ^ state.T;
		int v123 = (state.Q = (v117 ^ (v99 ^ v14 & (c1 ^ v99)) & v41 | v114) ^ v119) ^ state.N;
		state.N = v123;
		int v124 = state.Q0 = v67 ^ v55 ^ v52 & ~(v68 & h2);
		int v125 = (state.a2 = z0 & ((state.A1 = (state.o2 = v63 ^ v48 & ~v63) ^ v69) ^ v53) ^ v124) ^ state.m;
		state.m = v125;
		int y0 = state.y0;
		int v126 = ~v125;
		// y0 and V0 just below are recomputed from their own old values within a single statement.
		int v127 = state.y0 = state.F2 ^ y0 & v126;
		int o1 = state.o;
		int v128 = state.p0 ^ o1 & v126 | v27;
		int v129 = state.V0 = v127 ^ (v125 & ~state.V0 ^ o1 | v27);
		int v130 = state.z = (v125 | state.z) ^ o1;
		int q0 = state.q0;
		int v131 = state.l2 ^ (v125 | q0);
		int v132 = ~v27;
		int v133 = state.b0 & v126 ^ q0;
		int v134 = state.I & v126;
		int v135 = state.O1 ^ v134 ^ v131 & v132;
		int v136 = (state.I = v129 ^ v30 & v135) ^ z0;
		state.z0 = v136;
		int v137 = (state.o = v129 ^ (v135 | v30)) ^ state.f2;
		state.f2 = v137;
		int v138 = state.C1 & v126 ^ state.J0 ^ v128;
		int v139 = state.S0;
		int v140 = v130 ^ v133 & v132;
		state.S0 = v139 ^ (v140 ^ (v138 | v30));
		int v141 = v140 ^ v30 & v138 ^ state.J;
		state.J = v141;
		int v142 = state.M;
		int v143 = state.i1 ^ (~n1 & v142 | k0);
		int v144 = v143 ^ state.T1 | v25;
		int v145 = state.e0 ^ v144;
		int v146 = ~k0 & n1 ^ n1;
		int v147 = state.A2 ^ v146;
		int v148 = state.a & ~(v143 ^ c0 & v146 ^ v147 & ~v25) ^ v145 ^ state.l;
		int v149 = ~state.M0 & v148 ^ state.d1;
		int d = state.d;
		int x1 = state.x1;
		int v150 = state.f0 ^ v148 & x1 | d;
		int v151 = ~state.Z1;
		int v152 = state.e2 ^ v148 & v151;
		int v153 = ~state.o0;
		int v154 = state.x0 ^ v148 & v153;
		int v155 = state.y ^ (v154 ^ (v149 | d));
		state.y = v155;
		int v156 = v155 ^ y2;
		int v157 = ~v156 & s0;
		int v158 = v156 ^ v14;
		int v159 = v14 & v156;
		int v160 = y2 ^ v159;
		int v161 = v155 & v41;
		int v162 = ~s0;
		int v163 = v14 & v161 & s0;
		int v164 = v14 & v155;
		int v165 = state.v1 | v155;
		int v166 = state.k ^ v165 | v45;
		int v167 = state.u0 | v155;
		int v168 = state.E0 ^ v167;
		int v169 = v155 ^ v15;
		int v170 = v66 & (v169 ^ v161 & v162);
		int v171 = v66 & ~(v160 ^ (s0 | v169));
		int v172 = state.V;
		int v173 = ~v155;
		int v174 = state.L0 ^ v172 & v173;
		int v175 = state.H0 | v155;
		int v176 = state.A ^ v175;
		int v177 = v176 ^ v166 ^ state.F;
		state.F = v177;
		int v178 = ~v177;
		int v179 = v123 & v178;
		int v180 = v177 | v123;
		state.L0 = v123 ^ v177;
		int v181 = v155 | state.v2;
		int v182 = v176 ^ (state.X ^ v181) & v45 ^ state.B;
		state.B = v182;
		int v183 = v155 | y2;
		int v184 = ~v183;
		int v185 = v183 ^ v14 & v184;
		int v186 = state.G;
		int v187 = v155 & y2;
		state.t = v158 ^ s0 & v183 ^ v66 & ~(v164 ^ s0 & ~v185) ^ v186 & (v161 ^ v14 & v187 & s0 ^ v66 & (v160 ^ s0 & v184))
				^ state.t;
		int v188 = y2 & ~v187;
		int v189 = ~v188;
		int v190 = v14 & v189;
		int v191 = state.L = v183 ^ v159 ^ s0 & ~(v187 ^ v190) ^ v171 ^ ~(v66 & ~(v185 ^ v157)) & v186 ^ state.L;
		int v192 = s0 & v189;
		int v193 = ~v137;
		int v194 = v169 ^ s0 & ~(v156 ^ v14 & v183) ^ v66 & ~(v187 ^ v14 ^ v163) ^ ~(v187 ^ v16 ^ v170) & v186 ^ h2;
		state.h2 = v194;
		int v195 = v136 ^ v194;
		int v196 = ~v194;
		int v197 = state.a = v136 & v196;
		int v198 = v136 & v194;
		int v199 = ~v198;
		int v200 = v123 & v199;
		int v201 = v136 | v194;
		int v202 = state.x0 = v201 & v196;
		int v203 = ~v136;
		int v204 = state.B2 & v173;
		int v205 = state.V1;
		int v206 = v76 ^ v84 & v76;
		int v207 = v75 ^ v84;
		int v208 = v75 ^ v90;
		state.P = v174 ^ (v205 ^ v204 | v45) ^ state.P;
		int v209 = state.w1 & v173;
		int v210 = v168 ^ (state.D0 ^ v209) & ~v45 ^ state.I1;
		state.I1 = v210;
		int v211 = y2 & v173;
		int v212 = v188 ^ v14 & v211;
		int v213 = state.p = v156 ^ (v211 ^ v190) & v162 ^ v66 & ~v212 ^ ~(v212 ^ (v183 ^ v14 & v173 ^ v192) & v66) & v186
				^ state.p;
		int v214 = v152 ^ (v148 & state.d2 ^ state.o1 | d) ^ state.Z0;
		state.Z0 = v214;
		int v215 = v105 ^ ~v88 & v214;
		int v216 = ~v214;
		int e = state.e;
		int v217 = e | v78 ^ v110 & v216;
		int v218 = v105 ^ v214 & v101;
		int v219 = e | v89 ^ (v39 | v214);
		int v220 = state.Y;
		int v221 = ~e;
		int v222 = ~v220;
		int v223 = state.k1 ^ (v110 ^ ~v109 & v214 ^ (v207 ^ v206 & v216) & v221 ^ (v33 ^ (e | v208 ^ v89 & v216)) & v222);
		state.k1 = v223;
		int v224 = ~v223;
		int v225 = v182 & v224;
		int v226 = v141 | v225;
		int v227 = ~v141;
		// From here, many fields receive values that depend only on v141, v182 and v223, all
		// computed earlier in this call; they are inputs for the next call rather than for this
		// one.
		state.r0 = v225 ^ v226;
		state.g0 = v226;
		int v228 = ~v225 & v182;
		int v229 = v141 | v228;
		state.w0 = v228 ^ v226;
		int v230 = v182 & v223;
		state.o1 = v230 ^ v229;
		int v231 = ~v182;
		int v232 = v223 & v231;
		state.E0 = v232;
		state.H0 = v232 ^ v232 & v227;
		int v233 = v232 | v182;
		state.W1 = v233 ^ v225 & v227;
		int v234 = v202 ^ v200;
		state.b1 = v233 ^ v226;
		int v235 = v233 & v227;
		state.X = v232 ^ v235;
		int v236 = v218 ^ v217;
		state.w1 = v233 ^ v141;
		int v237 = v223 & v227;
		state.M0 = v232 ^ v237;
		state.u0 = v223 | v115;
		state.D0 = v237;
		int v238 = v223 ^ v182;
		int v239 = v141 | v238;
		state.V = v230 ^ v239;
		state.n0 = v238 ^ v141;
		state.V1 = v232 ^ v239;
		state.B2 = v225 ^ v239;
		int v240 = v223 | v182;
		state.m0 = v240 ^ v229;
		state.k0 = v141 | v240;
		state.v2 = v240 ^ v235;
		state.m2 = v115 & v224;
		// Compound XOR assignment: x2 keeps its old bits, flipped where the right-hand side is 1.
		int v241 = state.x2 ^= ((v108 ^ (v214 | v88)) & v221 ^ (v91 ^ v30 & v216)) & v222
				^ (v207 ^ (v214 | v86) ^ (e | v121 ^ (v121 | v214)));
		int v242 = ((v29 ^ (v112 | v214)) & v221 ^ v215 | v220) ^ ((v100 | v214) & v221 ^ (v112 ^ v214 & v85)) ^ state.v;
		state.v = v242;
		int v243 = v236 ^ (v220 | v106 ^ (v105 | v214) ^ v219) ^ state.H1;
		state.H1 = v243;
		state.h = v243 ^ v177;
		int v244 = v177 | v243;
		int v245 = v243 | v123;
		int v246 = v245 & v178;
		int v247 = ~v234;
		int v248 = ~v123;
		state.L1 = v245 & v248 ^ v177;
		int v249 = v177 | v245;
		state.s1 = v123 ^ v249;
		state.C = v249 ^ v243;
		int v250 = ~v243;
		state.t1 = v123 & v250 & v178 ^ v243;
		int v251 = v123 & v243;
		state.R1 = v251;
		int v252 = v251 & v178;
		int v253 = v177 | v251;
		state.q1 = v123 ^ v253;
		state.h0 = v243 ^ v252;
		int v254 = v8 ^ v10;
		int v255 = v1 ^ v5;
		state.D = v253;
		state.A = v251 ^ v180;
		state.P0 = (state.n = ~v251 & v123) ^ v246;
		int v256 = (state.d2 = v243 ^ v123) & v178;
		int v257 = v243 & v248;
		int v258 = state.v1 = v257 ^ v179;
		int v259 = v148 & state.W0;
		int v260 = state.N0 ^ v259;
		// state.z2 is read here and overwritten a few statements later, so this line uses the
		// value left by the previous call.
		int v261 = v148 & ~state.z2;
		int v262 = state.X0 ^ v261 ^ v260 & ~d ^ v142;
		state.M = v262;
		int v263 = v262 ^ v81;
		int v264 = v9 ^ ~state.j0 & v262;
		int v265 = state.R;
		int v266 = v254 & v262;
		int v267 = v265 ^ v266 | v80;
		int v268 = ~v80;
		int v269 = v262 & v268;
		int v270 = state.z2 = ~v269 & v262;
		int v271 = (v269 ^ v81) & t0;
		int v272 = v26 ^ v271;
		int b2 = state.b2;
		int v273 = ~b2;
		int v274 = v26 & v269;
		int v275 = v262 ^ v274;
		int v276 = v80 ^ v262;
		int v277 = b2 | v275 ^ v275 & ~t0;
		int v278 = v26 & ~v276;
		int v279 = v26 & v276;
		int v280 = state.e0 = v262 ^ v278;
		int v281 = state.g1 ^ (v0 ^ v266) & v268;
		int i0 = state.i0;
		int v282 = v80 & v262;
		int v283 = v26 & v282;
		int v284 = t0 | v262 ^ v283;
		int v285 = ~(t0 & (v282 ^ v278) ^ v272 & v273) & v45;
		int v286 = v282 ^ v26 & ~(v80 | v262);
		int v287 = state.g1 = v280 ^ t0 & v286;
		int v288 = state.M1 & v262;
		int v289 = v6 ^ (v262 | v255);
		int v290 = v6 ^ ~v7 & v262;
		int v291 = v1 ^ v262 ^ v267 ^ ~v281 & i0 ^ v52;
		state.H = v291;
		int v292 = ~g;
		int v293 = ~v262;
		int v294 = v80 & v293;
		state.W0 = v294;
		int v295 = v251 ^ v252;
		int v296 = v243 ^ v244;
		int v297 = v262 | v294;
		int v298 = state.p1 = v297 ^ v26;
		int v299 = (v294 ^ v81) & t0;
		int v300 = b2 | v263 ^ v299;
		int v301 = v26 & v294;
		int v302 = v298 ^ t0 & ~(v294 ^ v301) ^ (v275 ^ (v294 ^ v274) & t0) & v273 ^ v45 & (v287 ^ (b2 | v80 ^ v299))
				^ r2;
		state.r2 = v302;
		int v303 = v276 ^ v279;
		int v304 = v303 ^ t0 & (v297 ^ v283) ^ v277;
		int v305 = v257 ^ v256;
		// state.F1 and state.j1 are read here and rewritten near the end of the method, so both
		// hold their previous-call values at this point.
		int v306 = v262 & ~state.F1;
		int j1 = state.j1;
		int v307 = i0 & ~(j1 ^ v306 ^ (v254 ^ state.u1 & v262 | v80));
		int v308 = v297 ^ v26 & v293;
		int v309 = v308 ^ v83 ^ (b2 | v270 ^ v301 & t0) ^ ~(v279 ^ t0 & ~v308 ^ (v269 ^ v271) & v273) & v45 ^ v48;
		state.j = v309;
		int v310 = v309 & v196;
		int v311 = v309 ^ v310;
		state.k2 = v291 | v311;
		state.l1 = v311 & ~v291;
		state.G2 = v310;
		state.c0 = v310;
		state.h1 = v291 | v309 ^ (state.J2 = v194 | v309);
		int v312 = t0 & v308;
		int v313 = (v303 ^ v312) & v273 ^ (v286 ^ v312) ^ v285 ^ state.R0;
		state.R0 = v313;
		state.a1 = v213 | v313 & v295 ^ v296;
		int v314 = (v191 & v313 ^ v313) & v193;
		state.k = v213 | v258 ^ v313 & v305;
		state.s2 = v304 ^ (v308 ^ v284 ^ v300) & v45 ^ v148;
		int v315 = state.C0;
		int v316 = v191 & v193;
		int v317 = v0 ^ (v262 | v315) ^ (v254 ^ v262 & v292) & v268 ^ v307 ^ v18;
		state.Z = v317;
		int v318 = v317 & v231;
		state.i1 = v317 & v141;
		int v319 = v137 | v313;
		int v320 = state.g2 ^ (i0 & (v288 ^ (w ^ v262 & ~v9 | v80)) ^ (v264 ^ (v0 ^ j1 & v293) & v268));
		state.g2 = v320;
		int v321 = ~v320;
		int v322 = v191 & v321;
		int v323 = v313 ^ v322;
		int v324 = v323 & v193;
		int v325 = v320 ^ v313;
		state.C0 = v325;
		int v326 = v137 & ~v323 & v250;
		int v327 = v191 & ~v325 ^ v313;
		int v328 = v325 ^ v191;
		int v329 = state.b0 = v325 ^ v191 & v325;
		int v330 = v191 & v320;
		int v331 = ~v313;
		int v332 = state.C1 = v242 & v321;
		int v333 = v320 | v313;
		int v334 = v333 & v331;
		int v335 = v243 | v334 ^ v191 & (v320 & v331) ^ v314;
		int v336 = v333 | v137;
		int v337 = v313 & v320;
		int v338 = v191 & v337;
		int v339 = v325 ^ v338 ^ v324;
		int v340 = ~v337;
		int v341 = v313 ^ v338;
		int v342 = state.N0 = v341 ^ (v333 ^ v191 & ~v334) & v193;
		int v343 = v337 ^ v330;
		state.F1 = v343;
		// e and j0 are written together: j0 ends as the bitwise NOT of the new e.
		state.j0 = ~(state.e = v122 & (v343 ^ v319 ^ v326) ^ (v342 ^ (v243 | v137 & ~(v333 ^ v191 & v340))) ^ e);
		int v344 = v191 & ~(v313 & v340);
		state.R = ~(state.y2 = v328 ^ v137 & ~v341 ^ (v243 | v338) ^ v122 & ~(v339 ^ (v243 | v339)) ^ y2);
		int q = state.q;
		int v345 = v241 & v247;
		int v346 = v194 & v203;
		int v347 = v194 & v199;
		state.q = v122 & ((v243 | (v137 | v337 ^ v322) ^ (v337 ^ v344)) ^ (v329 ^ v343 & v193))
				^ (v344 ^ v137 ^ ((v137 | v337 ^ v191) ^ v327) & v250) ^ q;
		state.o0 = ~(state.w = v122 & ~(v191 ^ (v320 ^ v191 ^ v336) & v250) ^ (v328 ^ v316 ^ v335) ^ w);
		int v348 = i0 & (g ^ v3 & v293 ^ v290 & v268) ^ (v289 ^ (v262 & ~v2 | v80)) ^ state.d0;
		state.d0 = v348;
		int v349 = ~v348;
		int v350 = v197 & v349;
		int v351 = state.K = v347 ^ v348;
		int v352 = v348 | v201;
		int v353 = v123 & v352;
		int v354 = v198 ^ (v348 | v195);
		int v355 = v194 & v349;
		int v356 = v197 ^ v355;
		int v357 = v348 | v194;
		int v358 = state.j1 = v197 ^ (v348 | v136) ^ v123 & v354;
		int v359 = v198 & v349;
		int v360 = state.F2 = v348 | v202;
		int v361 = (v241 & ~((state.y1 = v198 ^ v359) ^ ~(v198 ^ v357) & v123) ^ (v347 ^ v350 | v123)) & v177;
		// U and i0 are linked the same way: U is the NOT of the new i0, which itself folds in the
		// old i0 held in the local.
		state.U = ~(state.i0 = (state.T0 = v136 ^ ~(v202 ^ v201 & v349) & v123) ^ v241 & (v354 ^ v123 & v356)
				^ v177 & ~(v360 ^ v352 & v248 ^ v241 & ~(v360 ^ v123)) ^ i0);
		int v362 = v194 ^ v357;
		state.P1 = v361 ^ (v358 ^ v241 & (v362 ^ (v195 ^ v357 | v123))) ^ v114;
		state.i = v177 & ~(v202 ^ ~(v136 ^ (v348 | v198)) & v123 ^ v241 & (v123 & v362 ^ (v198 ^ v352)))
				^ (v351 ^ ~(v136 ^ v359) & v123 ^ v345) ^ state.i;
		state.A2 = ~(state.K1 = v194 ^ v136 & v349 ^ ~(v136 ^ v348) & v123 ^ v241 & ~(v198 ^ v123 & (v346 ^ v355))
				^ (v198 ^ (v348 | v347) ^ v353 ^ v241 & ~(~v356 & v123 ^ (v195 ^ v350))) & v177 ^ v30);
		int v363 = state.S = v148 & ~x1 ^ state.n2 ^ v150 ^ state.S;
		int v364 = state.U1;
		int v365 = ~v363;
		// The statements from here to the end write fields read at the start of the method, so
		// each call's results feed directly into the next call.
		state.d1 = g & ~(v364 & v365 ^ state.N1);
		state.Q1 = state.Q1 & v365 ^ state.q2;
		int v366 = g & ~(state.I2 & v365 ^ state.c2);
		int v367 = v365 & state.K0 ^ state.t2 ^ v366 ^ f;
		state.f = v367;
		int v368 = v242 ^ v367;
		int v369 = v368 & v321;
		int v370 = v242 ^ v369 | v210;
		int v371 = ~v210;
		int v372 = (v320 | v368) ^ v368;
		int v373 = v372 & v210;
		state.G1 = (v368 ^ v332) & v371;
		int v374 = ~v367;
		int v375 = v182 ^ v317 & v374;
		int v376 = v182 & v367;
		state.N1 = v376;
		int v377 = ~v376;
		int v378 = v317 & v377;
		state.n2 = v317 & v376;
		int v379 = v367 & v377;
		state.l = v379;
		state.x1 = v141 | v379 ^ v378;
		state.T1 = v141 | v379;
		state.c = v378;
		state.r1 = v141 | v376;
		state.u1 = v367 ^ v318 | v141;
		int v380 = v367 & ~v242;
		state.f0 = v380 ^ v320;
		int v381 = v367 & v242;
		state.B0 = v381;
		int v382 = v367 & ~v381;
		state.t2 = v191 & ~(v382 ^ v373);
		state.M1 = (v141 | v367 ^ v317 & v367) ^ v375;
		state.e2 = v191 & ~(v242 & v374 & v321 ^ (v210 | v382));
		int v383 = v242 | v367;
		state.q2 = v383;
		int v384 = v374 & v383;
		state.n1 = v384;
		int v385 = v381 ^ (v320 | v384) ^ v370 ^ v191 & ((state.X0 = v380 & v321 ^ v384) ^ (v210 | v384));
		// K0 and Z1 split v385 by v302: K0 keeps the bits where v385 is 0 and v302 is 1, and Z1
		// those where v385 is 1 and v302 is 0.
		state.K0 = ~v385 & v302;
		state.Z1 = v385 & ~v302;
		state.c2 = v191 & ~(v384 ^ v372 & v371);
		state.I2 = v210 | v383 ^ v369;
	}

	@Override
	public void zzb(Object value) {
		switch (this.role) {
			case 27:
				((AtomicInteger) ((c6) this.target).c).set(1);
				return;
			default: {
				// Stood for the Mobile Ads SDK's signal composer (oqa, xub, hqb, bqb, i7e: internal to the SDK, not served):
				// no file hands this role a signal owner.
				return;
			}
		}
	}

	/**
	 * Never returns normally; at a call site such as g, T is inferred as RuntimeException, so
	 * checked exceptions are thrown without being declared, and the return type lets callers write
	 * throw rethrow(x).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
		throw (T) x;
	}
}
