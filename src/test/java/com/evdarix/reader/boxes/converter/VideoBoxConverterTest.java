package com.evdarix.reader.boxes.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.evdarix.foundation.Product;
import com.evdarix.onereader.data.product.BoxType;
import com.evdarix.onereader.data.product.ColumnBox;
import com.evdarix.onereader.data.product.IconBox;
import com.evdarix.onereader.data.product.InternalVideoBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's video box plays the video file inside the edition's folder, in the box's place and with its icon. */
@RunWith(RobolectricTestRunner.class)
public class VideoBoxConverterTest {

    @Test
    public void videoBoxPointsAtTheEditionsFile() {
        IconBox icon = new IconBox(0.1f, 0.1f, 0.05f, 0.05f, BoxType.ICON, null);
        ColumnBox box = new ColumnBox(0.1f, 0.2f, 0.3f, 0.4f, BoxType.VIDEO, icon);
        InternalVideoBox video = new VideoBoxConverter(new Product(Uri.parse("file:///data/editions/42"))).convert(box, "video/clip.mp4");
        assertEquals(Uri.parse("/data/editions/42/clip.mp4"), video.getVideoUri());
        assertEquals(BoxType.VIDEO, video.getType());
        assertEquals(0.3f, video.getWidth(), 0f);
        assertEquals(0.2f, video.getY(), 0f);
        assertSame(icon, video.getIcon());
    }
}
