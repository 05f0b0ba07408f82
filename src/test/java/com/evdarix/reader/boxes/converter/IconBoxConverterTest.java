package com.evdarix.reader.boxes.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.evdarix.foundation.Product;
import com.evdarix.onereader.data.product.BoxType;
import com.evdarix.onereader.data.product.IconBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A box's icon shows its image from the edition's folder, or the default icon when the plist names none. */
@RunWith(RobolectricTestRunner.class)
public class IconBoxConverterTest {

    @Test
    public void iconTakesItsImageFromTheEdition() {
        IconBoxConverter converter = new IconBoxConverter(new Product(Uri.parse("file:///data/editions/42")));
        IconBox box = new IconBox(0.5f, 0.6f, 0.05f, 0.07f, BoxType.ICON, null);
        IconBox icon = converter.convert(box, "icons/play.png");
        assertEquals(Uri.parse("/data/editions/42/play.png"), icon.getIconUri());
        assertEquals(0.07f, icon.getHeight(), 0f);
        assertEquals(0.5f, icon.getX(), 0f);
        assertNull(converter.convert(box, null).getIconUri());
    }
}
