package fr.fentefen.lefigarov3.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.DispatcherProvider;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.AppConsentInitializer;
import evdarix.milibrisreader.WebViewEngineImpl;
import io.fenmelio.appconsent.core.web.WebViewEngine;
import io.fenmelio.appconsent.core.web.state.WebViewEngineState;
import io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider;
import kotlin.jvm.JvmClassMappingKt;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.ui.activities.GamesActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the host does before a screen opens: starts the providers and binds the media service. */
public final class TestHost {
    /** The media service the screens' media browsers are bound to. */
    public static MusicService mediaService;

    private TestHost() {
    }

    public static Activity start() {
        ReaderDatabase.readerInstance = null;
        // A new process shows no snackbar. An earlier test's never times out under the paused clock, and would hold the next
        // one back as a weakly held "next" that a garbage collection drops before it shows.
        try {
            Class<?> snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            Method instance = snackbars.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            for (String shown : new String[]{"currentSnackbar", "nextSnackbar"}) {
                Field field = snackbars.getDeclaredField(shown);
                field.setAccessible(true);
                field.set(instance.invoke(null), null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        MusicService service = mediaService = Robolectric.buildService(MusicService.class).create().get();
        ComponentName media = new ComponentName(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(media), media,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** WorkManager set up anew for this test's application on a pool of two threads, which the caller shuts down. */
    public static ExecutorService startWorkManager() throws ReflectiveOperationException {
        // WorkManager is kept per process; a test run before this one may have set it up for another application.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        ExecutorService pool = Executors.newFixedThreadPool(2);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(pool)
                .setDefaultProcessName(Application.getProcessName()).build());
        return pool;
    }

    /** The host's start before the launcher opens the splash: providers, WorkManager (returned, for the caller to shut down) and Firebase. */
    public static ExecutorService startForSplash() throws ReflectiveOperationException {
        // The host's own screen is no start of the app: the start-up runs once, at the splash.
        LeFenbelixApplication.isInitialized = true;
        start();
        ExecutorService pool = startWorkManager();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "fr.fentefen.lefigarov3.firebaseinitprovider");
        LeFenbelixApplication.isInitialized = false;
        return pool;
    }

    /** The consent SDK lives for the process: a start before this one may have left it started or starting; it starts anew. */
    public static void restartConsentSdk() {
        AppConsentInitializer.initState = DispatcherProvider.INSTANCE;
        AppConstants.sessionManager = null;
        if (!InjektorInitializerContentProvider.initialized.get()) return;
        WebViewEngineImpl engine = (WebViewEngineImpl) InjektorInitializerContentProvider.injektor.instance(JvmClassMappingKt.getKotlinClass(WebViewEngine.class), null);
        engine.getEngineState$app().setValue(WebViewEngineState.Uninitialized.INSTANCE);
        engine.setWebView$app(null);
    }

    /** The games screen, opened after the host set-up with the games' music service bound. */
    public static GamesActivity openGames() {
        start();
        Application app = RuntimeEnvironment.getApplication();
        fr.fentefen.lefigarov3.data.services.MusicService music = Robolectric.buildService(fr.fentefen.lefigarov3.data.services.MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, fr.fentefen.lefigarov3.data.services.MusicService.class),
                new ComponentName(app, fr.fentefen.lefigarov3.data.services.MusicService.class), music.onBind(new Intent()));
        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the screen out on a 720x1560 phone and draws it once, as a device shows it; returns the drawn screen. */
    public static Bitmap draw(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1560, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1560);
        Bitmap screen = Bitmap.createBitmap(720, 1560, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        return screen;
    }

    /** The view's part of the drawn screen. */
    public static Bitmap drawn(Activity activity, View view) {
        Bitmap screen = draw(activity);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return Bitmap.createBitmap(screen, at[0], at[1], view.getWidth(), view.getHeight());
    }

    /** Whether the view, after {@link #draw}, shows on the screen with a size. */
    public static boolean onScreen(View view) {
        // Clipped by each parent up to the drawn screen, not by the host's smaller default window.
        Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            shown.offset((int) child.getX() - parent.getScrollX(), (int) child.getY() - parent.getScrollY());
            if (!shown.intersect(0, 0, parent.getWidth(), parent.getHeight())) return false;
        }
        return view.isShown() && !shown.isEmpty();
    }

    /** Draws the screen, then taps it with a finger at the view's drawn centre (a down and an up on the window); returns whether it showed there. */
    public static boolean tap(Activity activity, View view) {
        draw(activity);
        if (!onScreen(view)) return false;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        return true;
    }

    /** A finger's down and up at this point of the window whose decor view is given; then the main looper idles. */
    public static void touch(View decor, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A time zone in which the device's clock reads this time of day (milliseconds after midnight) now. */
    public static java.util.TimeZone zoneWhereClockReads(long timeOfDay) {
        return new java.util.SimpleTimeZone((int) (Math.floorMod(timeOfDay - System.currentTimeMillis() + 43_200_000L, 86_400_000L) - 43_200_000L), "clock");
    }
}
