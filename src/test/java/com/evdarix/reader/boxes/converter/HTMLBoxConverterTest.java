package com.evdarix.reader.boxes.converter;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.evdarix.foundation.Product;
import com.evdarix.onereader.data.product.BoxType;
import com.evdarix.onereader.data.product.ColumnBox;
import com.evdarix.onereader.data.product.HTMLBox;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's HTML5 box opens its zip from the edition's folder at the page the plist names as its root. */
@RunWith(RobolectricTestRunner.class)
public class HTMLBoxConverterTest {

    @Test
    public void htmlBoxTakesItsZipAndRootPage() {
        ColumnBox box = new ColumnBox(0.1f, 0.2f, 0.3f, 0.4f, BoxType.HTML, null);
        HTMLBox html = new HTMLBoxConverter(new Product(Uri.parse("file:///data/editions/42")))
                .convert(box, new Pair<>("html5/quiz.zip", "index.html"));
        assertEquals("/data/editions/42/quiz.zip", html.getHtmlZipFilePath());
        assertEquals("index.html", html.getHtmlFileName());
        assertEquals(BoxType.HTML, html.getType());
        assertEquals(0.1f, html.getX(), 0f);
    }
}
