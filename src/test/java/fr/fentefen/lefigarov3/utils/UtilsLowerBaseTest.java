package fr.fentefen.lefigarov3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Database rows are read into maps by column name, stored flags read as "1", and cached files older than their days removed. */
@RunWith(RobolectricTestRunner.class)
public class UtilsLowerBaseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cursorRowIsReadByColumnNameWithoutNulls() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "image"});
        cursor.addRow(new Object[] {7, "Une", null});
        cursor.moveToFirst();
        Hashtable<String, String> row = UtilsLowerBase.getHashtable(cursor);
        assertEquals(2, row.size());
        assertEquals("7", row.get("_id"));
        assertEquals("Une", row.get("title"));
        cursor.close();
        assertTrue(UtilsLowerBase.getHashtable(cursor).isEmpty());

        assertTrue(UtilsLowerBase.getBooleanFromString("1"));
        assertFalse(UtilsLowerBase.getBooleanFromString("true"));
        assertFalse(UtilsLowerBase.getBooleanFromString(null));
    }

    @Test
    public void filesOlderThanTheirDaysAreRemoved() throws Exception {
        File old = folder.newFile("old.json");
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        File fresh = folder.newFile("fresh.json");
        UtilsLowerBase.removeFiles(folder.getRoot(), -1);
        assertTrue(old.exists());
        UtilsLowerBase.removeFiles(folder.getRoot(), 2);
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }
}
