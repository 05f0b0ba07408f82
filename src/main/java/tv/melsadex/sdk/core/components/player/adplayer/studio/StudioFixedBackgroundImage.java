package tv.melsadex.sdk.core.components.player.adplayer.studio;

import android.graphics.Bitmap;

import tv.melsadex.sdk.core.components.player.PlayerComponent;

/**
 * The studio feature that shows a fixed image behind the page content of an ad: the player it
 * belongs to (a), the image (b), its view once added (d) and a buffer for screen positions (e).
 */
public final class StudioFixedBackgroundImage {
    public final PlayerComponent a;
    public final Bitmap b;
    public BackgroundImageView d;
    public final int[] e = new int[2];

    public StudioFixedBackgroundImage(PlayerComponent player, Bitmap image) {
        this.a = player;
        this.b = image;
    }
}
