package evdarix.milibrisreader;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Picks the instrument report files of one kind in the reports folder: 8 exception analysis
 * reports, 5 error reports.
 */
public final class ReportFileFilter implements FilenameFilter {
    public final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        String prefix = kind == 8 ? InstrumentUtility.ANALYSIS_REPORT_PREFIX : InstrumentUtility.ERROR_REPORT_PREFIX;
        return name.matches("^" + Pattern.quote(prefix) + "[0-9]+\\.json$");
    }
}
