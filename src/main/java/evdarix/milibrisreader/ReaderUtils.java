/*
 * Static helpers for the reader: unwrapping failed results, opening the shared preferences,
 * detecting large screens, picking the loading colour for a display mode, and deciding whether an
 * HTTP response may be stored in a cache.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.SharedPrefKeys;

import fr.fentefen.lefigarov3.R;

public abstract class ReaderUtils {
    public static final Object unwrapValue(Object obj) {
        // A FailedResult becomes a failure result carrying its exception; any other value is
        // returned as is.
        return obj instanceof FailedResult ? ResultKt.createFailure(((FailedResult) obj).cause) : obj;
    }

    public static final SharedPreferences prefs(Context context) {
        // Opens the app-wide preference file in private mode; within a process the same name
        // returns the same instance.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.getKey(), Context.MODE_PRIVATE);
        sharedPreferences.getClass();
        return sharedPreferences;
    }

    public static final boolean isLargeScreen(Context context) {
        // The low four bits of screenLayout hold the size class. Large (3) and xlarge (4) count as
        // large, while a normal (2) screen does not.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static final ColorStateList getLoadingColor(DisplayMode mode, Context context) {
        int colorRes;
        switch (mode) {
            case AUTO:
                colorRes = R.color.or_loading_color;
                break;
            case LIGHT:
                colorRes = R.color.or_loading_color_light;
                break;
            case DARK:
                colorRes = R.color.or_loading_color_dark;
                break;
            default:
                Failures.unreachableBranch();
                return null;
        }

        ColorStateList colors = ColorStateList.valueOf(context.getColor(colorRes));
        return colors;
    }

    public static boolean isCacheableResponse(HttpResponse response, InterstitialAd request) {
        // The listed codes are cacheable by status alone. 302 and 307 qualify only with an Expires
        // header, a max-age, or a public or private directive. Any other code is rejected.
        switch (response.code) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            case 302:
            case 307:
                if (HttpResponse.header("Expires", response) != null || response.cacheDirectives().maxAgeSeconds != -1 || response.cacheDirectives().isPublic || response.cacheDirectives().isPrivate) {
                    break;
                }

                return false;
            default:
                return false;
        }

        // Even with a cacheable status, a no-store directive on either the response or the request
        // refuses caching.
        if (!response.cacheDirectives().noStore) {
            // the request's directives are parsed once and cached on the request
            CacheDirectives requestDirectives = (CacheDirectives) request.cachedDirectives;
            if (requestDirectives == null) {
                CacheDirectives defaults = CacheDirectives.DEFAULTS;
                requestDirectives = CacheDirectives.parse(request.toOkHttpRequest().headers());
                request.cachedDirectives = requestDirectives;
            }
            if (!requestDirectives.noStore) {
                return true;
            }
        }

        return false;
    }
}
