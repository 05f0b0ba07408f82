package fr.fentefen.lefigarov3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.wearable.DataMap;

import fr.fentefen.lefigarov3.data.graphql.WearArticleBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article sent to the watch as a data map is read back on the other side with the same values. */
@RunWith(RobolectricTestRunner.class)
public class WearUtilsTest {
    @Test
    public void articleCrossesToTheWatchIntact() {
        WearArticleBase article = new WearArticleBase();
        article.setId("42");
        article.setCategoryId(7L);
        article.setRestricted(true);
        article.setTitle("Titre");
        article.setUrl("https://x.test/a");
        article.setSubTitle("Sous-titre");
        article.setText("Texte");
        article.setDefaultImage("img.jpg");
        article.setDateCreated(1700000000000L);
        article.setPosition(3);

        DataMap sent = DataMap.fromByteArray(WearUtils.getDataMap(article).toByteArray());
        WearArticleBase read = WearUtils.newInstance(sent);
        assertEquals("42", read.getId());
        assertEquals(7L, read.getCategoryId());
        assertTrue(read.isRestricted());
        assertEquals("Titre", read.getTitle());
        assertEquals("https://x.test/a", read.getUrl());
        assertEquals("Sous-titre", read.getSubTitle());
        assertEquals("Texte", read.getText());
        assertEquals("img.jpg", read.getDefaultImage());
        assertEquals(1700000000000L, read.getDateCreated());
        assertEquals("the position is not sent", 0, read.getPosition());
    }
}
