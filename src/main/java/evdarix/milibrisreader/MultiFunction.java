/*
 * Bundles many unrelated one-argument functions into one class, choosing the behaviour by the kind
 * number given at construction. Each invoke casts its argument to the type its kind expects and
 * returns a result or Unit.INSTANCE. The kinds include escaping regex matches, building JSON
 * fragments and registering JSON element descriptors, loading a bitmap from a URL, wrapping a
 * Context in helper objects, reading the ringer mode, drawing random ints, and storing or logging
 * consent objects.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.util.Log;

import fr.fentefen.lefigarov3.data.model.agora.helper.OfferResponse;
import fr.fentefen.lefigarov3.data.model.agora.helper.UserMeResponse;

import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;

public final class MultiFunction implements ObjectFunction, UnaryFunction {
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }
    /**
     * Builds the kind 11 function; the layout argument is not stored.
     */
    public MultiFunction(android.widget.FrameLayout nativeAd) {
        this(11);
    }
    @Override
    public Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                // The argument is cast to a coroutine context element first, then returned only if
                // it is a ContextInterceptor, otherwise null.
                Object obj = (kotlin.coroutines.CoroutineContext.Element) p0;
                return obj instanceof ContextInterceptor ? (ContextInterceptor) obj : null;
            }
            case 1: {
                StoreException exception = (StoreException) p0;
                exception.getClass();
                // Data store corruption is logged as a warning and replaced by the default value,
                // not rethrown.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception);
                return TracerBuffer.DEFAULT;
            }
            case 2:
                return p0;
            case 3: {
                MatcherWrapper match = (MatcherWrapper) p0;
                match.getClass();
                Matcher matcher = match.matcher;
                String group = matcher.group();
                group.getClass();
                // Escape quotes, backslashes and line breaks; other matches stay as they are.
                switch (group) {
                    case "\n":
                        return "\\n";
                    case "\r":
                        return "\\r";
                    case "\"":
                    case "'":
                    case "\\":
                        return "\\".concat(matcher.group());
                    // The Unicode line and paragraph separators become six-character escapes; for
                    // example a matched double quote becomes a backslash followed by the quote.
                    case "\u2028":
                        return "\\u2028";
                    case "\u2029":
                        return "\\u2029";
                    default:
                        return matcher.group();
                }
            }
            case 4: {
                ElementRegistry registry = (ElementRegistry) p0;
                registry.getClass();
                // Five descriptors are registered under fixed names, each deferred behind a
                // factory of kinds 15 to 19, so none is built at registration time.
                ElementRegistry.register(registry, "JsonPrimitive", new DeferredDescriptor(new DescriptorFactory(15)));
                ElementRegistry.register(registry, "JsonNull", new DeferredDescriptor(new DescriptorFactory(16)));
                ElementRegistry.register(registry, "JsonLiteral", new DeferredDescriptor(new DescriptorFactory(17)));
                ElementRegistry.register(registry, "JsonObject", new DeferredDescriptor(new DescriptorFactory(18)));
                ElementRegistry.register(registry, "JsonArray", new DeferredDescriptor(new DescriptorFactory(19)));
                return Unit.INSTANCE;
            }
            case 5: {
                Map.Entry entry = (Map.Entry) p0;
                entry.getClass();
                String key = (String) entry.getKey();
                JsonValue value = (JsonValue) entry.getValue();
                StringBuilder builder = new StringBuilder();
                // Yields a quoted key, a colon and the value's string form; for example key a with
                // value 1 gives "a":1.
                builder.append(org.json.JSONObject.quote(key));
                return builder.append(':').append(value).toString();
            }
            case 6: {
                OmidEventListener listener = (OmidEventListener) p0;
                listener.getClass();
                return new ListenerAdapter(listener);
            }
            case 7: {
                List list = (List) p0;
                list.getClass();
                // Entries are built inside the session's lock, so the scan of its items is not
                // interleaved with other synchronized access to it.
                EntrySession session = new EntrySession(new ListTask(list, 24), new HashMap<>());
                session.entries = new ArrayList<>();
                synchronized (session) {
                    ArrayList items = session.items;
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        SessionItem item = (SessionItem) items.get(i);
                        if (item instanceof SessionMarker) {
                            SessionMarker marker = (SessionMarker) item;
                            SessionEntry sessionEntry = new SessionEntry();
                            // Each marker gets a fresh random id and a zero offset; items that are
                            // not markers get no entry.
                            sessionEntry.id = new Random().nextLong();
                            sessionEntry.item = marker;
                            sessionEntry.offset = 0L;
                            session.entries.add(sessionEntry);
                        }
                    }
                }
                session.lastTime = -1L;
                return session;
            }
            case 8:
                return new TextValue((String) p0);
            // Only the unboxing runs, so a null argument throws; otherwise the value is ignored.
            case 9:
                ((Long) p0).longValue();
                return Unit.INSTANCE;
            case 10: {
                String url = (String) p0;
                url.getClass();
                // The stream is closed by try-with-resources whether decoding succeeds or fails.
                try (InputStream in = new URL(url).openConnection().getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // The IOException reaches the caller unchanged, even though invoke declares no
                    // checked exceptions.
                    throw rethrow(e);
                }
            }
            // The argument is checked for null, and the result is always null.
            case 11:
                ((NativeAdData) p0).getClass();
                return null;
            case 12: {
                Context context = (Context) p0;
                context.getClass();
                return new ContextReader(context).read();
            }
            case 13: {
                Context context = (Context) p0;
                context.getClass();
                return new ContextStore(context);
            }
            case 14: {
                Context context = (Context) p0;
                context.getClass();
                return new ContextMonitor(context);
            }
            case 15: {
                Context context = (Context) p0;
                context.getClass();
                return new ContextObserver(context);
            }
            case 16: {
                Context context = (Context) p0;
                // Yields null if the context is null or the audio service is not an AudioManager,
                // otherwise the ringer mode boxed as an Integer.
                Object systemService = context != null ? context.getSystemService("audio") : null;
                AudioManager manager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
                return manager != null ? Integer.valueOf(manager.getRingerMode()) : null;
            }
            case 17: {
                Context context = (Context) p0;
                context.getClass();
                return new ContextMonitor(context);
            }
            case 18: {
                Context context = (Context) p0;
                context.getClass();
                return new ContextTracker(context);
            }
            case 19: {
                Context context = (Context) p0;
                context.getClass();
                return new ContextMonitor(context);
            }
            case 20: {
                Context context = (Context) p0;
                Object systemService = context != null ? context.getSystemService("audio") : null;
                AudioManager manager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
                return manager != null ? Integer.valueOf(manager.getRingerMode()) : null;
            }
            case 21:
                // True when the vendor name is in either list; no file gives the two vendor lists.
                return Boolean.FALSE;
            case 22:
                p0.getClass();
                // nextInt gives 0 to 2147418111, so after adding 65536 the result lies between
                // 65536 and 2147483647.
                return Integer.valueOf(RandomProvider.instance.nextInt(2147418112) + 65536);
            case 23:
                // True only for a null argument.
                return Boolean.valueOf(p0 == null);
            case 24:
                // The cast throws if the argument is not a ConsentManagerImpl, and then neither
                // field is set.
                AppConstants.sessionManager = (ConsentManagerImpl) p0;
                // The same manager is the consent client the settings' privacy row asks.
                AnalyticsTracker3.tracker = AppConstants.sessionManager;
                return Unit.INSTANCE;
            case 25:
                AppconsentExceptions exception = (AppconsentExceptions) p0;
                // The consent error is passed to the shared error logger, and the function returns
                // Unit.
                AppHelper.logError(exception);
                return Unit.INSTANCE;
            case 26:
                // Kinds 26 and 27 both return the offer's slug.
                return ((OfferResponse) p0).getSlug();
            case 27:
                return ((OfferResponse) p0).getSlug();
            case 28: {
                // The error is cast but otherwise dropped, so a wrong argument type still throws.
                AppconsentExceptions ignored = (AppconsentExceptions) p0;
                return Unit.INSTANCE;
            }
            default: {
                // Every kind with no case of its own lands here and behaves like kind 28.
                AppconsentExceptions ignored = (AppconsentExceptions) p0;
                return Unit.INSTANCE;
            }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception be thrown as if it were unchecked; the
        // declared return value is never produced.
        throw (T) thrown;
    }
}
