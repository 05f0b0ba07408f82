package evdarix.milibrisreader;

import com.facebook.internal.Utility;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Sends the Facebook SDK crash reports stored on the device (at most five, oldest order kept by
 * the SDK's own comparison); the stored copies are removed once the server accepts them.
 */
public final class CrashReports {
    private static final int MAX_REPORTS = 5;

    private CrashReports() {
    }

    public static void sendStored() {
        if (Utility.isDataProcessingRestricted()) {
            return;
        }
        List<InstrumentData> reports = new ArrayList<>();
        for (File file : InstrumentUtility.listExceptionReportFiles()) {
            InstrumentData data = InstrumentData.Builder.load(file);
            if (data.isValid()) {
                reports.add(data);
            }
        }
        reports.sort(InstrumentData::compareTo);
        JSONArray logs = new JSONArray();
        for (int i = 0; i < reports.size() && i < MAX_REPORTS; i++) {
            logs.put(reports.get(i));
        }
        InstrumentUtility.sendReports("crash_reports", logs, response -> {
            if (response.getError() == null && response.getJSONObject() != null
                    && response.getJSONObject().optBoolean("success")) {
                for (InstrumentData data : reports) {
                    data.clear();
                }
            }
        });
    }
}
