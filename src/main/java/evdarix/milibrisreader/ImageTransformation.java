package evdarix.milibrisreader;

import jp.wasabeef.glide.transformations.BlurTransformation;

/** The blur laid on the tablet video background: radius 25 on an image sampled down by 3. */
public final class ImageTransformation extends BlurTransformation {
    public ImageTransformation() {
        super(25, 3);
    }
}
