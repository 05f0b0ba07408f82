package fr.fentefen.lefigarov3.data.model.graphql.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.data.model.graphql.PartnerNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article's partner mentions are placed top, middle (with the partner's link and picture) and bottom. */
@RunWith(RobolectricTestRunner.class)
public class PartnerResponseTest {

    private static PartnerNew partner(String json) {
        return new Gson().fromJson(json, PartnerResponse.class).getPartner();
    }

    @Test
    public void mentionsArePlacedByPosition() {
        PartnerNew partner = partner("{\"link\":{\"title\":\"P\",\"url\":\"https://p.test\"},\"photo\":{\"image\":{\"url\":\"p.png\"}},"
                + "\"partnerMentions\":[{\"position\":\"TOP\",\"mention\":\"first\"},{\"position\":\"TOP\",\"mention\":\"With\"},"
                + "{\"position\":\"TOP\",\"mention\":\"\"},{\"position\":\"MIDDLE\",\"mention\":\"Partner\"}]}");
        assertEquals("With", partner.getTopPartner().getText());
        assertEquals("Partner", partner.getMiddlePartner().getText());
        assertEquals("https://p.test", partner.getMiddlePartner().getLink());
        assertEquals("p.png", partner.getMiddlePartner().getImage());
        assertNull(partner.getBottomPartner());
    }

    @Test
    public void middleNeedsAPictureAndNothingGivesNoPartner() {
        PartnerNew noPicture = partner("{\"photo\":{\"image\":{\"url\":\"\"}},"
                + "\"partnerMentions\":[{\"position\":\"MIDDLE\",\"mention\":\"Partner\"},{\"position\":\"BOTTOM\",\"mention\":\"End\"}]}");
        assertNull(noPicture.getMiddlePartner());
        assertEquals("End", noPicture.getBottomPartner().getText());
        assertNull(noPicture.getBottomPartner().getLink());

        assertNull(partner("{\"photo\":{\"image\":{\"url\":\"p.png\"}},\"partnerMentions\":[{\"position\":\"MIDDLE\",\"mention\":\"\"}]}"));
        assertNull(partner("{}"));
    }
}
