package fr.fentefen.lefigarov3.data.model.helper;

import fr.fentefen.lefigarov3.data.model.AnniversaryOffer;

/**
 * Root of the anniversary offer's configuration JSON, holding the offer itself.
 */
public class AnniversaryJsonHelper {

    private AnniversaryOffer anniversaryOffer;

    public AnniversaryOffer getAnniversaryOffer() {
        return anniversaryOffer;
    }
}
