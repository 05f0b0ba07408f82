package fr.fenbelix.crosswords.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.content.Context;

import fr.fenbelix.crosswords.data.model.seven.Words;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Seven letters: the day's word and its possible words, and the dictionary links, from the shipped game database. */
@RunWith(RobolectricTestRunner.class)
public class SevenDatabaseHelperTest {

    private Context shippedDatabase() throws Exception {
        Field instance = SevenDatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void dayWordsAreReadFromTheShippedDatabase() throws Exception {
        Context context = shippedDatabase();
        Words words = SevenDatabaseHelper.getData(context, 2);
        assertEquals("PIRATES", words.getWord());
        assertEquals("AIR", words.getPossible().get(0));
        assertEquals("every puzzle number has its words", "MAISONS", SevenDatabaseHelper.getData(context, 23233).getWord());
        assertNull("no puzzle past the last number", SevenDatabaseHelper.getData(context, 23236));
        assertTrue("the bundled database was copied", SevenDatabaseHelper.isInitialized(context));
    }

    @Test
    public void dictionaryLinkFallsBackToTheLowerCasedWord() throws Exception {
        Context context = shippedDatabase();
        assertEquals("maison", SevenDatabaseHelper.getRobertSlugUrl(context, "MAISONS"));
        assertEquals("cire", SevenDatabaseHelper.getRobertSlugUrl(context, "CIRE"));
        assertEquals("", SevenDatabaseHelper.getRobertSlugUrl(context, ""));
    }
}
