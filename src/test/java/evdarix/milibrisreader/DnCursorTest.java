package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

/** Guards reading the attribute types of a certificate's distinguished name. */
public class DnCursorTest {
    @Test
    public void readsAttributeTypeOfPrincipal() {
        DnCursor cursor = new DnCursor(new X500Principal("CN=www.example.com, O=Example"), 0);
        cursor.chars = cursor.dnString.toCharArray();
        assertEquals("CN", cursor.nextName());
    }
}
