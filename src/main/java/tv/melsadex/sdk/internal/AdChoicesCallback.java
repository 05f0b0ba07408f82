/*
 * Receives the result of an asynchronous HTTP call and sends any failure to the error reporter:
 * either a transport IOException or a response whose status is not successful, which is reported
 * with its status code.
 */
package tv.melsadex.sdk.internal;

import com.fentario.OBSDK.Errors.OBErrorReporting;

import java.io.IOException;

import evdarix.milibrisreader.Callback;
import evdarix.milibrisreader.HttpCall;
import evdarix.milibrisreader.Response;

class AdChoicesCallback implements Callback {
    @Override
    public final void onFailure(HttpCall incomingCall, IOException e) {
        OBErrorReporting.getInstance().reportErrorToServer("Error in sendAdChoicesViewabilityDataToServer: ", e);
    }

    @Override
    public final void onResponse(HttpCall incomingCall, Response response) {
        if (!response.isSuccessful()) {
            OBErrorReporting.getInstance().reportErrorToServer("Error in sendAdChoicesViewabilityDataToServer Unexpected response code: " + response.code);
        }
        // The body is closed on every path where one exists, success or not, because nothing here
        // reads its content.
        if (response.body != null) {
            response.body.close();
        }
    }

    public AdChoicesCallback() {}
}
