package evdarix.milibrisreader;

import com.facebook.internal.instrument.InstrumentData;

/**
 * A Facebook SDK instrument report (crash, exception analysis) stored on the device.
 */
public final class InstrumentReport {
    public final InstrumentData data;

    public InstrumentReport(InstrumentData data) {
        this.data = data;
    }

    public boolean isValid() {
        return data.isValid();
    }

    /** Removes the stored report, once sent. */
    public void clear() {
        data.clear();
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
