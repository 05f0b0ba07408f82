package fr.fentefen.lefigarov3.utils;

import android.content.Context;

import fr.fentefen.lefigarov3.data.model.graphql.Media;

/**
 * Addresses built from the models' media.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** The address of a recipe's main picture, null when it has none. */
    public static String buildImageUrlFromMediaRecipe(Media media, Context context) {
        return media != null && media.getImage() != null ? media.getImage().getUrl() : null;
    }
}
