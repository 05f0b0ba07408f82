/*
 * Handles the result of the asynchronous click-report request sent by handleOrganicClick. A
 * success status is only logged. A transport failure, or any other status, goes to the error
 * reporter with the exception or the status code.
 */
package tv.melsadex.sdk.internal;

import android.util.Log;

import com.fentario.OBSDK.Errors.OBErrorReporting;

import java.io.IOException;

import evdarix.milibrisreader.Callback;
import evdarix.milibrisreader.HttpCall;
import evdarix.milibrisreader.Response;

class ClickReportCallback implements Callback {
    @Override
    public final void onFailure(HttpCall incomingCall, IOException e) {
        OBErrorReporting.getInstance().reportErrorToServer("Error in handleOrganicClick:", e);
    }

    @Override
    public final void onResponse(HttpCall incomingCall, Response response) {
        if (response.isSuccessful()) {
            Log.i("OBSDK", "Success - reported click event on rec");
        } else {
            OBErrorReporting.getInstance().reportErrorToServer("Error in handleOrganicClick unexpected response code: " + response.code);
        }
        // The body is closed in both branches because its content is never read.
        if (response.body != null) {
            response.body.close();
        }
    }

    public ClickReportCallback() {}
}
