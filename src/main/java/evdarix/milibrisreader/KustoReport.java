/*
 * Builds telemetry events whose name and JSON body depend on an int kind held in the stackTrace
 * field: 0 is an ANR report, 1 a banner status, 2 an explore-more status and any other value a
 * global exception. The two string fields carry the kind-specific payload, and getJsonBody adds
 * them to the body produced by KustoReportBase. A JSON failure yields an empty object instead of
 * an exception.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import org.json.JSONObject;

public final class KustoReport extends KustoReportBase
{

    public final String message;
    /**
     * Holds the report kind, not a trace; the Throwable constructor sets 3, which falls to the
     * exception branches.
     */
    public final int stackTrace;
    public final String type;

    public KustoReport(String s, String s1, int i)
    {
        super();
        stackTrace = i;
        message = s;
        type = s1;
    }

    /**
     * message takes getMessage, which may be null, and type takes the text form of the stack
     * trace.
     */
    public KustoReport(Throwable throwable)
    {
        super();
        stackTrace = 3;
        message = throwable.getMessage();
        type = StackTraces.toText(throwable);
    }

    @Override
    public final String getEventName()
    {
        // Negative values and values above 2 all give UncaughtException.
        int i = stackTrace;
        if (i != 0)
        {
            if (i != 1)
            {
                if (i != 2)
                {
                    return "UncaughtException";
                } else
                {
                    return "ExploreMoreMobile";
                }
            } else
            {
                return "Banner";
            }
        } else
        {
            return "AnrEvent";
        }
    }

    @Override
    public final JSONObject getJsonBody()
    {
        int kind = stackTrace;
        String detailText = type;
        Object detail = detailText;
        Object value = message;
        switch (kind)
        {
        case 0:
        {
            JSONObject object;
            try
            {
                object = super.getJsonBody();
                // A null message becomes JSON null so the key is still present; timestamp is
                // always written as text, so a null type becomes "null".
                object.put("stacktrace", value == null ? JSONObject.NULL : value);
                object.put("timestamp", String.valueOf(detail));
            }
            catch (Exception e)
            {
                // On any failure the parent fields are dropped too, since a new empty object is
                // returned.
                AppLog.logError("hg7", "TBLAnrExceptionReport | getJsonBody | Failed to extract Json from object.");
                object = new JSONObject();
            }
            return object;
        }
        case 1:
        {
            JSONObject object;
            try
            {
                object = super.getJsonBody();
                // With a null message, JSONObject.put removes the key, so bannerStatus is then
                // absent.
                object.put("bannerStatus", value);
                // reason is omitted when type is null or empty.
                if (!TextUtils.isEmpty(detailText))
                {
                    object.put("reason", detail);
                }
            }
            catch (Exception e)
            {
                AppLog.logException("hg7", "TBLBannerKustoReport | getJsonBody | Failed to extract Json from object", e);
                object = new JSONObject();
            }
            return object;
        }
        case 2:
        {
            JSONObject object;
            try
            {
                object = super.getJsonBody();
                object.put("exploreMoreStatus", value);
                // Unlike the banner branch, an empty type is still written here; only null is
                // skipped.
                if (detail != null)
                {
                    object.put("reason", detail);
                }
            }
            catch (Exception e)
            {
                AppLog.logError("hg7", "TBLExploreMoreMobileKustoReport | getJsonBody | Failed to extract Json from object.");
                object = new JSONObject();
            }
            return object;
        }
        default:
        {
            JSONObject object;
            try
            {
                object = super.getJsonBody();
                object.put("exceptionMessage", value == null ? JSONObject.NULL : value);
                object.put("exceptionStackTrace", detail == null ? JSONObject.NULL : detail);
            }
            catch (Exception e)
            {
                AppLog.logError("GlobalExceptionReport", "GlobalExceptionReport | getJsonBody | Failed to extract Json from object.");
                object = new JSONObject();
            }
            return object;
        }
        }
    }
}
