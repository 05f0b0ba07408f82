package com.evdarix.onereader.feature.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import fr.fentefen.lefigarov3.testing.TestHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An article image opened full screen, as the article screen opens it: the image given is shown, a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ZoomableImageFullScreenActivityTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheImageGivenAndClosesOnTap() throws Exception {
        Activity host = TestHost.start();
        File image = new File(folder.getRoot(), "photo.png");
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        Intent intent = new Intent(host, ZoomableImageFullScreenActivity.class)
                .putExtra("oneReaderImageUrl", image.toURI().toString());

        ZoomableImageFullScreenActivity zoom = Robolectric.buildActivity(ZoomableImageFullScreenActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && zoom.imageView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(zoom.imageView.getDrawable());

        zoom.imageView.performClick();
        assertTrue(zoom.isFinishing());
    }
}
