package evdarix.milibrisreader;

import java.util.ArrayList;

/** The views a measurement session is told cover part of the ad (close buttons, overlays). */
public final class ObstructionList {
    public final ArrayList entries = new ArrayList();
}
