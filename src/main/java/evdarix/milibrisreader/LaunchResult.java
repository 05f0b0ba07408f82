package evdarix.milibrisreader;

import android.content.Intent;

/** What a screen started for a result gave back: its result code and data. */
public class LaunchResult {
    public final int resultCode;
    public final Intent data;

    public LaunchResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
