package evdarix.milibrisreader;

import java.io.IOException;

/** A media period cannot be clipped as asked; the reason says why. */
public class ClippingError extends IOException {
    public final int reason;

    public ClippingError(int reason) {
        super("Illegal clipping: " + reason);
        this.reason = reason;
    }
}
