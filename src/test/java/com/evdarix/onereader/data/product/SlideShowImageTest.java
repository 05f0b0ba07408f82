package com.evdarix.onereader.data.product;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A slideshow's pictures reach the slideshow screen through the intent's parcel with caption, size and url in place. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowImageTest {

    @Test
    public void picturesSurviveTheParcel() {
        SlideShowImage sized = new SlideShowImage("Caption", 640f, 480f, "file:///edition/s/1.jpg");
        SlideShowImage unsized = new SlideShowImage(null, null, null, "file:///edition/s/2.jpg");
        Parcel parcel = Parcel.obtain();
        sized.writeToParcel(parcel, 0);
        unsized.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(sized, SlideShowImage.CREATOR.createFromParcel(parcel));
        assertEquals("a picture without size stays without size", unsized, SlideShowImage.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
