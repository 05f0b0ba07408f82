/*
 * Base for named bridge APIs that write their data into a JSONObject, plus the shared value-type
 * constants. At class load it builds one supports property. Telephone support is true only when
 * CALL_PHONE is granted and the device reports a phone type; sms, calendar, storePicture and
 * inlineVideo are always false.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeApi {

    public static final ValueType TYPE_STRING = new ValueType(1);
    public static final ValueType TYPE_NUMBER = new ValueType(2);
    public static final ValueType TYPE_ARRAY = new ValueType(5);
    public static final ValueType TYPE_OBJECT = new ValueType(4);
    public static final ValueType TYPE_BOOLEAN = new ValueType(3);

    public final String name;

    public JsBridgeApi(String name) {
        this.name = name;
    }

    public static final BridgeProperty supportsInfo;
    static {
        BridgeProperty supports = new BridgeProperty("supports");
        JSONObject json = new JSONObject();
        supports.json = json;
        try {
            boolean isTelSupported = false;
            try {
                // Reads ContextHolder.context during class initialization; any RuntimeException
                // here, including a NullPointerException from an unset context, is reported and
                // leaves telephone support false.
                int permissionResult = ContextHolder.context.checkSelfPermission("android.permission.CALL_PHONE");
                if (permissionResult == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) ContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
                    isTelSupported = telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
                }
            } catch (RuntimeException e) {
                ErrorReporter.report(2, 1, "Fail to execute isTelSupported method", e);
            }
            supports.json.put("", isTelSupported);
            supports.json.put("sms", false);
            supports.json.put("calendar", false);
            supports.json.put("storePicture", false);
            supports.json.put("inlineVideo", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        supportsInfo = supports;
    }

    public abstract void fillJson(JSONObject json) throws JSONException;
}
