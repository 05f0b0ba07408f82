package fr.fenbelix.crosswords.data.model.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.CommonsLowerBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A solitaire game in progress is saved and restored card for card, and saves written under the short keys still restore. */
@RunWith(RobolectricTestRunner.class)
public class SolitaireSaveDataTest {
    @Test
    public void gameRestoresFromItsSaveAndFromShortKeys() {
        Gson gson = CommonsLowerBase.sGson;
        ArrayList<CardState> main = new ArrayList<>(Arrays.asList(new CardState(12, false), new CardState(40, false)));
        ArrayList<CardState> visible = new ArrayList<>(Collections.singletonList(new CardState(7, true)));
        ArrayList<ArrayList<CardState>> top = new ArrayList<>(Collections.singletonList(new ArrayList<>(Collections.singletonList(new CardState(0, true)))));
        ArrayList<ArrayList<CardState>> bottom = new ArrayList<>(Collections.singletonList(new ArrayList<>(Arrays.asList(new CardState(30, false), new CardState(18, true)))));

        SolitaireSaveData restored = gson.fromJson(gson.toJson(new SolitaireSaveData(main, visible, top, bottom, 95L, 0L)), SolitaireSaveData.class);
        assertEquals(40, restored.getMainStack().get(1).getCardId());
        assertTrue(restored.getVisibleStack().get(0).isVisible());
        assertEquals(0, restored.getTopStacks().get(0).get(0).getCardId());
        assertFalse(restored.getBottomStacks().get(0).get(0).isVisible());
        assertEquals(18, restored.getBottomStacks().get(0).get(1).getCardId());
        assertEquals(95L, restored.getTimeOfPlay());

        SolitaireSaveData old = gson.fromJson("{\"a\":[{\"a\":5,\"b\":false}],\"b\":[],\"c\":[[]],\"d\":[[{\"a\":9,\"b\":true}]],\"e\":12,\"f\":300}",
                SolitaireSaveData.class);
        assertEquals(5, old.getMainStack().get(0).getCardId());
        assertTrue(old.getBottomStacks().get(0).get(0).isVisible());
        assertEquals(12L, old.getTimeOfPlay());
        assertEquals(300L, old.getTimeOfSolving());
    }
}
