package com.evdarix.reader.boxes.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdarix.onereader.data.product.Box;
import com.evdarix.onereader.data.product.BoxType;
import com.evdarix.onereader.data.product.ColumnBox;
import com.evdarix.onereader.data.product.MailLinkBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's mail link box: recipients, copies, subject and body read from its mailto link. */
@RunWith(RobolectricTestRunner.class)
public class MailLinkBoxConverterTest {

    private final Box box = new ColumnBox(0.1f, 0.2f, 0.3f, 0.4f, BoxType.MAIL_LINK, null);

    @Test
    public void mailtoLinkIsSplitIntoItsFields() {
        MailLinkBox mail = new MailLinkBoxConverter().convert(box,
                "MAILTO:desk@example.org,web@example.org?cc=chief@example.org&subject=Hello%20there&body=A+note&bcc=a@x.org,b@x.org&junk");
        assertArrayEquals(new String[]{"desk@example.org", "web@example.org"}, mail.getTo());
        assertArrayEquals(new String[]{"chief@example.org"}, mail.getCc());
        assertArrayEquals(new String[]{"a@x.org", "b@x.org"}, mail.getBcc());
        assertEquals("Hello there", mail.getSubject());
        assertEquals("A note", mail.getBody());
        assertEquals(BoxType.MAIL_LINK, mail.getType());
        assertEquals(0.3f, mail.getWidth(), 0f);

        MailLinkBox plain = new MailLinkBoxConverter().convert(box, "mailto:desk@example.org,web@example.org");
        assertArrayEquals(new String[]{"desk@example.org", "web@example.org"}, plain.getTo());
        assertNull(plain.getCc());
        assertNull(plain.getSubject());
    }
}
