package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/** A finished ad request: the callback it was made with, its slot and format, and its result. */
public final class AdLoadTask {
    public AdCallback callback;
    public AdError error;
    public Response response;
    public String requestId;
    public Slot slot;
    public Object adFormat;
    public long startTime;

    /** The slot an ad request was made for. */
    public static final class Slot {
        public final String id;

        public Slot(String id) {
            this.id = id;
        }
    }

    /** The bids a request brought back. */
    public static final class Response {
        public final List<PricePoint> pricePoints = new ArrayList<>();
        public String publisherId;
        public boolean isVideo;

        public List<PricePoint> getPricePoints() {
            return pricePoints;
        }

        public String describePricePoints() {
            StringBuilder sb = new StringBuilder();
            for (PricePoint point : pricePoints) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(point.encodedPricePoint);
            }
            return sb.toString();
        }
    }
}
