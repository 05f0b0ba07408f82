package fr.fentefen.lefigarov3.data.model.graphql.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Only a locality, a country or an administrative area with an id is kept as a place to search trips by. */
@RunWith(RobolectricTestRunner.class)
public class PlaceResponseTest {
    @Test
    public void onlyAdministrativePlacesWithAnIdAreKept() {
        assertTrue(new PlaceResponse("paris", "LOCALITY").isCorrectType());
        assertTrue(new PlaceResponse("x", "ADMINISTRATIVE_AREA_LEVEL_5").isCorrectType());

        assertFalse(new PlaceResponse("louvre", "POINT_OF_INTEREST").isCorrectType());
        assertFalse(new PlaceResponse("", "LOCALITY").isCorrectType());
        assertFalse(new PlaceResponse("paris", null).isCorrectType());
        assertFalse(new PlaceResponse("paris", "locality").isCorrectType());
    }
}
