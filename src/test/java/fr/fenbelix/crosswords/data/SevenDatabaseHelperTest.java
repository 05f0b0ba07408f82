package fr.fenbelix.crosswords.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import fr.fenbelix.crosswords.data.model.seven.Words;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Seven letters: the day's word and its possible words, and the dictionary links, from the game database. */
@RunWith(RobolectricTestRunner.class)
public class SevenDatabaseHelperTest {

    private Context fillDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SevenDatabaseHelper.getInstance(context).getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS words (id INTEGER, word TEXT, words TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dictionary_reduced (word TEXT, url TEXT)");
        db.execSQL("INSERT INTO words VALUES (?, ?, ?)", new Object[]{20261216, "ARTICLE", "ACTE,,CIRE,TRACE"});
        db.execSQL("INSERT INTO dictionary_reduced VALUES (?, ?)", new Object[]{"trace", "trace-nom"});
        return context;
    }

    @Test
    public void dayWordsAreReadFromTheDatabase() {
        Context context = fillDatabase();
        Words words = SevenDatabaseHelper.getData(context, 20261216);
        assertEquals("ARTICLE", words.getWord());
        assertEquals(Arrays.asList("ACTE", "CIRE", "TRACE"), words.getPossible());
        assertNull("no puzzle for another day", SevenDatabaseHelper.getData(context, 20261217));
        assertFalse("the bundled database was not copied", SevenDatabaseHelper.isInitialized(context));
    }

    @Test
    public void dictionaryLinkFallsBackToTheLowerCasedWord() {
        Context context = fillDatabase();
        assertEquals("trace-nom", SevenDatabaseHelper.getRobertSlugUrl(context, "trace"));
        assertEquals("cire", SevenDatabaseHelper.getRobertSlugUrl(context, "CIRE"));
        assertEquals("", SevenDatabaseHelper.getRobertSlugUrl(context, ""));
    }
}
