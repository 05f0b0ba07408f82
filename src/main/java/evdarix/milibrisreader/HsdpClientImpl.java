package evdarix.milibrisreader;

import java.util.LinkedHashMap;
import java.util.Map;

/** Client of the in-store survey service: keeps the overlays it shows, by id. */
public final class HsdpClientImpl {
    public final Map<String, HsdpOverlay> overlays = new LinkedHashMap<>();
}
