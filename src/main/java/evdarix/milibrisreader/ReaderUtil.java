/*
 * Groups static helpers for the reader: sending error pixels, checking ranges, a lazily created
 * main-thread Handler and two lazily built HTTP clients, turning a map into JSON with sorted keys,
 * formatting bytes as hex, and converting prefix and key-material enums to and from integer codes.
 * The converters come in inverse pairs whose codes start at 2. createOutputPrefix checks a prefix
 * type against whether an id is given. Apart from keyMaterialTypeToInt, which declares
 * GeneralSecurityException, checked errors are raised through sneakyThrow so callers need not
 * declare them.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class ReaderUtil {

    public static boolean ready;
    public static Context appContext;

    public static final ReaderRegistry sharedInstance = new ReaderRegistry();
    public static boolean strictMode;
    public static boolean loggingEnabled;
    public static Object lock;
    public static Handler mainHandler;
    public static final Object clientLock = new Object();
    public static WebClient defaultClient;

    /**
     * Does nothing when notificationBuilderParams is null. Otherwise, for each message,
     * replaceMacroInUrl fills the ERRORCODE macro with the decimal code and the result is passed
     * to callPixel with true. The raw list is cast to List<String>, so an element that is not a
     * String raises ClassCastException in the loop.
     */
    public static void sendErrorMessages(List messages, int code, com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface notificationBuilderParams) {
        if(notificationBuilderParams != null) {
            HashMap<String , String> hash = new HashMap<String, String>();
            hash.put("ERRORCODE", String.valueOf(code));
            for (String msg: (List<String>) messages){
                notificationBuilderParams.callPixel(com.callara.displaysdk.coresdkdisplay.util.SCSUrlUtil.replaceMacroInUrl(msg, hash), true);
            }

        }
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative value if either one is negative, since the
        // sign bit survives. Comparing size - offset, rather than offset + byteCount, avoids long
        // overflow. Example: size 10, offset 8, byteCount 3 gives 2 < 3 and throws; byteCount 2
        // passes.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset
                    + " byteCount=" + byteCount);
        }
    }

    public static Handler getMainHandler() {

        // The first call creates a Handler on the main Looper and caches it in mainHandler; later
        // calls return the cached one.
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        return handler;
    }

    public static WebClient getDefaultClient() {
        WebClient client = null;
        // The client is created lazily inside clientLock, so concurrent first callers share one
        // WebClient. Connect and write timeouts are 10 s and the read timeout is 30 s; write and
        // read are assigned in milliseconds. The client stores cookies in
        // SessionCookieJar.INSTANCE and carries a ClientInterceptor built with 1.
        synchronized (clientLock) {
            client = defaultClient;
            if (client == null) {
                WebClientBuilder builder = new WebClientBuilder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout = TimeUnit.SECONDS.toMillis(10);
                builder.readTimeout = TimeUnit.SECONDS.toMillis(30);
                builder.cookieJar = SessionCookieJar.INSTANCE;
                builder.interceptors.add(new ClientInterceptor(1));
                client = defaultClient = new WebClient(builder);
            }
        }
        return client;
    }

    public static final Object secondaryClientLock = new Object();
    public static WebClient secondaryClient;

    public static WebClient getSecondaryClient() {
        WebClient client = null;
        // Built like the default client but under its own lock, with no cookie jar set and a
        // ClientInterceptor built with 2. The two clients are therefore created and cached
        // independently.
        synchronized (secondaryClientLock) {
            client = secondaryClient;
            if (client == null) {
                WebClientBuilder builder = new WebClientBuilder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout = TimeUnit.SECONDS.toMillis(10);
                builder.readTimeout = TimeUnit.SECONDS.toMillis(30);
                builder.interceptors.add(new ClientInterceptor(2));
                client = secondaryClient = new WebClient(builder);
            }
        }
        return client;
    }

    public static JSONObject toSortedJson(HashMap hashMap) {
        // The keys are copied and sorted in natural order before insertion. The raw map is treated
        // as holding String keys, so a key of any other type ends in ClassCastException.
        List<String> keys = new ArrayList<String>(hashMap.keySet());
        Collections.sort( keys );
        JSONObject sortedParams = new JSONObject();
        for (String key : keys) {
            try {
                sortedParams.put(key, hashMap.get(key));
            } catch (Exception e) {
                // A JSON error from put is rethrown unchecked through sneakyThrow.
                throw sneakyThrow(e);
            }
        }
        return sortedParams;
    }

    public static ContextInterceptor createDefaultDispatcher() {
        // Returns the shared INSTANCE when it is set. Otherwise each call builds a fresh
        // DefaultDispatcher, because nothing here stores it.
        if(DefaultDispatcher.INSTANCE == null) {
            return new DefaultDispatcher();
        }
        else return DefaultDispatcher.INSTANCE;
    }

    public static final String byteToHex(byte b) {
        // The shift keeps the sign, so both nibbles are masked with 15 to fall in 0..15. Example:
        // byte 0xAB is -85; -85 >> 4 is -6, and -6 & 15 is 10, while -85 & 15 is 11, so
        // HEX_DIGITS[10] is followed by HEX_DIGITS[11].
        char[] arr = {HexChars.HEX_DIGITS[(b >> 4) & 15], HexChars.HEX_DIGITS[b & 15]};
        return new String(arr);
    }

    public static ByteSequence createOutputPrefix(PrefixType prefixType, Integer idRequirement) {
        // The message is built before any check and reads prefixType.name, so a null prefixType
        // throws NullPointerException here.
        String InvalidIdRequirement =
                "idRequirement must be non-null for "
                        + prefixType.name
                        + " type";
        // RAW must have no id. Without one it yields PrefixBytes.EMPTY; with one,
        // throwSecurityException is called, and null is returned only if that call returns.
        if (prefixType == PrefixType.RAW) {
            if (idRequirement != null) {
                IconCompatErrors.throwSecurityException("RAW output prefix type cannot have an id requirement");
                return null;
            } else {
                return PrefixBytes.EMPTY;
            }
        }
        // Every other type needs an id. TINK gets its own prefix, LEGACY and CRUNCHY share
        // forLegacy, and UNKNOWN or WITH_ID reach the unknown-type error.
        if (idRequirement == null)
            throw sneakyThrow(new GeneralSecurityException(InvalidIdRequirement));
        if (prefixType == PrefixType.TINK) {
            return PrefixBytes.forTink(idRequirement);
        }
        if (prefixType == PrefixType.LEGACY || prefixType == PrefixType.CRUNCHY) {
            return PrefixBytes.forLegacy(idRequirement);
        } else {
            throw sneakyThrow(new GeneralSecurityException("Unknown OutputPrefixType: " + prefixType.name));
        }
    }

    /**
     * Maps the five material types to codes 2 through 6, the inverse of intToKeyMaterialType.
     */
    public static int keyMaterialTypeToInt(MaterialType type) throws GeneralSecurityException {
        if (type == MaterialType.UNKNOWN) {
            return 2;
        } else if (type == MaterialType.SYMMETRIC) {
            return 3;
        } else if (type == MaterialType.ASYMMETRIC_PRIVATE) {
            return 4;
        } else if (type == MaterialType.ASYMMETRIC_PUBLIC) {
            return 5;
        } else if (type == MaterialType.REMOTE) {
            return 6;
        } else {
            throw new GeneralSecurityException("Unknown KeyMaterialType: " + type.name);
        }
    }

    public static MaterialType intToKeyMaterialType(int value) {
        // Subtracting 2 maps codes 2..6 to cases 0..4. Example: 4 becomes case 2,
        // ASYMMETRIC_PRIVATE. The error text shows the value minus 2, so an input of 9 reports 7.
        switch (value - 2) {
            case 0:
                return MaterialType.UNKNOWN;
            case 1:
                return MaterialType.SYMMETRIC;
            case 2:
                return MaterialType.ASYMMETRIC_PRIVATE;
            case 3:
                return MaterialType.ASYMMETRIC_PUBLIC;
            case 4:
                return MaterialType.REMOTE;
        }
        throw sneakyThrow(new GeneralSecurityException(
                "Unknown KeyMaterialType: " + Integer.toString(value - 2)));
    }

    public static PrefixType intToOutputPrefixType(int value) {
        // Uses the same offset as intToKeyMaterialType: codes 2..7 map to cases 0..5, so 7 gives
        // WITH_ID. The error text also shows the value minus 2.
        switch (value - 2) {
            case 0:
                return PrefixType.UNKNOWN;
            case 1:
                return PrefixType.TINK;
            case 2:
                return PrefixType.LEGACY;
            case 3:
                return PrefixType.RAW;
            case 4:
                return PrefixType.CRUNCHY;
            case 5:
                return PrefixType.WITH_ID;
        }
        throw sneakyThrow(new GeneralSecurityException(
                "Unknown OutputPrefixType: " + Integer.toString(value - 2)));
    }

    public static int outputPrefixTypeToInt(PrefixType prefixType) {
        // The inverse of intToOutputPrefixType, running from 2 for UNKNOWN to 7 for WITH_ID.
        if (prefixType == PrefixType.UNKNOWN) {
            return 2;
        } else if (prefixType == PrefixType.TINK) {
            return 3;
        } else if (prefixType == PrefixType.LEGACY) {
            return 4;
        } else if (prefixType == PrefixType.RAW) {
            return 5;
        } else if (prefixType == PrefixType.CRUNCHY) {
            return 6;
        } else if (prefixType == PrefixType.WITH_ID) {
            return 7;
        } else {
            throw sneakyThrow(new GeneralSecurityException("Unknown OutputPrefixType: " + prefixType.name));
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler asks for no throws
        // clause, and the erased cast lets the original checked exception propagate unchanged. The
        // method never returns; its RuntimeException return type only lets callers write throw
        // sneakyThrow(e) to end a code path.
        throw (T) thrown;
    }
}
