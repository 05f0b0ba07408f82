package com.evdarix.reader.boxes.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.evdarix.foundation.Product;
import com.evdarix.onereader.data.product.BoxType;
import com.evdarix.onereader.data.product.ColumnBox;
import com.evdarix.onereader.data.product.SlideShowBox;
import com.evdarix.onereader.data.product.SlideShowImage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's slideshow box gets its title, description and pictures from the slideshow's plist. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowBoxConverterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ColumnBox box = new ColumnBox(0.1f, 0.2f, 0.3f, 0.4f, BoxType.SLIDESHOW, null);

    private SlideShowBox convert(String data) {
        return new SlideShowBoxConverter(new Product(Uri.fromFile(folder.getRoot()))).convert(box, data);
    }

    @Test
    public void slideshowPlistGivesTitleAndPictures() throws Exception {
        File dir = new File(folder.getRoot(), "slides");
        dir.mkdirs();
        String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>MLSlideshowTitle</key><string>Paris</string><key>MLSlideshowDescription</key><string>Photos</string>"
                + "<key>photos</key><array>"
                + "<dict><key>MLPictureURL</key><string>p1.jpg</string><key>MLPictureCaption</key><string>One</string>"
                + "<key>MLPictureWidth</key><real>800</real><key>MLPictureHeight</key><integer>600</integer></dict>"
                + "<dict><key>MLPictureCaption</key><string>no picture</string></dict>"
                + "<dict><key>MLPictureURL</key><string>p2.jpg</string></dict>"
                + "</array></dict></plist>";
        Files.write(new File(dir, "s.plist").toPath(), plist.getBytes(StandardCharsets.UTF_8));

        SlideShowBox slideshow = convert("slide/slides/s.plist");
        assertEquals(0.3f, slideshow.getWidth(), 0f);
        assertEquals(BoxType.SLIDESHOW, slideshow.getType());
        assertEquals("Paris", slideshow.getTitle());
        assertEquals("Photos", slideshow.getDescription());
        assertEquals(2, slideshow.getImageList().size());
        SlideShowImage first = slideshow.getImageList().get(0);
        assertEquals(dir.getAbsolutePath() + "/p1.jpg", first.getUrl());
        assertEquals("One", first.getCaption());
        assertEquals(800f, first.getWidth(), 0f);
        assertEquals(600f, first.getHeight(), 0f);
        assertNull(slideshow.getImageList().get(1).getWidth());
    }

    @Test
    public void aMissingPlistGivesAnEmptySlideshow() {
        SlideShowBox slideshow = convert("slide/none.plist");
        assertTrue(slideshow.getImageList().isEmpty());
        assertNull(slideshow.getTitle());
    }
}
