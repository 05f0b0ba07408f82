package com.evdarix.onereader.feature.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.product.SlideShowImage;
import com.squareup.picasso.PicassoProvider;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's slide show, started as the reader starts it: one page per image, the title and the first caption. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowActivityTest {

    @Test
    public void listsEveryImageWithTitleAndFirstCaption() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ArrayList<SlideShowImage> images = new ArrayList<>();
        images.add(new SlideShowImage("Le port", 10f, 10f, "file:///none1.png"));
        images.add(new SlideShowImage("La plage", 10f, 10f, "file:///none2.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideShowActivity.class)
                .putParcelableArrayListExtra("slideShowImageListKey", images)
                .putExtra("titleKey", "Vacances")
                .putExtra("descriptionKey", "Photos");

        SlideShowActivity slides = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();

        assertEquals(2, ((RecyclerView) slides.findViewById(R.id.images_recycler)).getAdapter().getItemCount());
        assertEquals("Vacances", ((TextView) slides.findViewById(R.id.title)).getText().toString());
        assertEquals("Le port", ((TextView) slides.findViewById(R.id.caption_text)).getText().toString());
        TestHost.draw(slides);
        assertTrue(TestHost.onScreen(slides.findViewById(R.id.close_button)) && TestHost.onScreen(slides.findViewById(R.id.images_recycler)));
    }

    @Test
    public void opensWithNoImages() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideShowActivity.class)
                .putParcelableArrayListExtra("slideShowImageListKey", new ArrayList<SlideShowImage>())
                .putExtra("titleKey", "Vacances");

        SlideShowActivity slides = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();

        assertEquals(0, ((RecyclerView) slides.findViewById(R.id.images_recycler)).getAdapter().getItemCount());
        assertEquals("Vacances", ((TextView) slides.findViewById(R.id.title)).getText().toString());
    }
}
