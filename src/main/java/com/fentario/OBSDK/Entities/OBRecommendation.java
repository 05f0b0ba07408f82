package com.fentario.OBSDK.Entities;

/**
 * A recommended content of a widget: its title, source and image, and for a sponsored one the
 * disclosure to show.
 */
public interface OBRecommendation {

    /** Title of the recommended content. */
    String getContent();

    String getSourceName();

    OBThumbnail getThumbnail();

    /** Sponsored content rather than an article of the site. */
    boolean isPaid();

    OBDisclosure getDisclosure();

    boolean shouldDisplayDisclosureIcon();
}
