package fr.fentefen.lefigarov3.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.InitializationProvider;

import com.squareup.picasso.PicassoProvider;

import evdarix.milibrisreader.ReaderDatabase;
import fr.fentefen.lefigarov3.music.media.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the host does before a screen opens: starts the providers and binds the media service. */
public final class TestHost {
    private TestHost() {
    }

    public static Activity start() {
        ReaderDatabase.readerInstance = null;
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        ComponentName media = new ComponentName(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(media), media,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
