package evdarix.milibrisreader;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentUtility;

import java.util.List;

/**
 * Told how sending stored reports ended: once the server accepted them, the stored copies are
 * removed (kind 0 a list of error reports, kind 1 one instrument report).
 */
public final class ReportCallback implements GraphRequest.Callback {
    public final Object reports;
    public final int kind;

    public ReportCallback(Object reports, int kind) {
        this.reports = reports;
        this.kind = kind;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response.getError() != null || response.getJSONObject() == null
                || !response.getJSONObject().optBoolean("success")) {
            return;
        }
        if (kind == 1) {
            ((InstrumentReport) reports).clear();
            return;
        }
        for (Object report : (List) reports) {
            InstrumentUtility.deleteFile(((ErrorReport) report).fileName);
        }
    }
}
