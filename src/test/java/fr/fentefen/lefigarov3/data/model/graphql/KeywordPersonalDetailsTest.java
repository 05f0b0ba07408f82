package fr.fentefen.lefigarov3.data.model.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** A person's keyword page shows its details: dates in French with the age, singular keys for one value. */
public class KeywordPersonalDetailsTest {

    @Test
    public void deathDateCarriesTheAgeAtDeathAndTheGenderedWording() {
        Map<String, String> data = new KeywordPersonalDetails(null, "Curie", "Marie", "FEMALE", null, null,
                "1900-01-01", "1950-06-15", Collections.singletonList("française"), Arrays.asList("physicienne", "chimiste"),
                null).getData();
        assertEquals("Née le 01/01/1900", data.get("birthDate"));
        assertEquals("Décédée le 15/06/1950 (âge : 50 ans)", data.get("deathDate"));
        assertEquals("française", data.get("nationality"));
        assertEquals("physicienne, chimiste", data.get("jobs"));
        assertFalse(data.containsKey("alias"));
    }

    @Test
    public void ageGoesUpOnTheBirthdayAndNotBefore() {
        LocalDate birth = LocalDate.now().minusYears(20).plusDays(3);
        Map<String, String> living = new KeywordPersonalDetails(null, "Doe", null, null, null, null,
                birth.toString(), null, null, null, null).getData();
        assertEquals("Né(e) le " + birth.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " (âge : 19 ans)", living.get("birthDate"));
        Map<String, String> dead = new KeywordPersonalDetails(null, "Doe", null, null, null, null,
                "1900-06-20", "1950-06-15", null, null, null).getData();
        assertEquals("Décédé(e) le 15/06/1950 (âge : 49 ans)", dead.get("deathDate"));
    }
}
