/*
 * Implements many small callback interfaces in one class, with the int kind choosing the behaviour
 * of visit, get and toString; the other methods ignore it. Shared instances of several kinds are
 * built once in the static block. Static helpers register a WebView message listener for
 * attestation requests, parse those requests, write protocol names with length prefixes, build
 * line paths and detect the Dalvik VM. Many interface methods give fixed answers: the memory cache
 * keeps nothing, both predicates accept everything, and the track output methods throw.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.WebView;

import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;

import org.json.JSONException;
import org.json.JSONObject;

public final class OmidHelper implements MemoryCacheStore, BitmapReferences, CacheTrimmer, IndexFilter, ByteRangeCopier, EngineFactory, ValuePredicate, ValueFunction, LoaderFactory, WebMessageListener, TrackOutputSink, ExtractorSetFactory, ValueSupplier, ValueVisitor, InitState {
    /** The consent SDK's start-up state after a failed attempt; it plays no provider role. */
    public static final OmidHelper INSTANCE = new OmidHelper(-1);
    public static OmidHelper cachedInstance;
    public static final OmidHelper PROVIDER_1;
    public static final OmidHelper PROVIDER_2;
    public static final OmidHelper PROVIDER_3;
    public static final OmidHelper PROVIDER_4;
    public static final OmidHelper LONG_PROVIDER_20;
    public static final OmidHelper INT_PROVIDER_21;
    public static final OmidHelper PROVIDER_22;
    public static final OmidHelper STRING_PROVIDER_23;
    public static final OmidHelper PROVIDER_24;
    public static final OmidHelper PROVIDER_25;
    public static final OmidHelper INT_PROVIDER_27;
    public static final OmidHelper PROVIDER_28;
    public final int kind;
    // The measurement session of the ad view; no file makes one for this helper.
    public Object session;

    static {
        PROVIDER_1 = new OmidHelper(1);
        PROVIDER_2 = new OmidHelper(2);
        PROVIDER_3 = new OmidHelper(3);
        PROVIDER_4 = new OmidHelper(4);
        LONG_PROVIDER_20 = new OmidHelper(20);
        INT_PROVIDER_21 = new OmidHelper(21);
        PROVIDER_22 = new OmidHelper(22);
        STRING_PROVIDER_23 = new OmidHelper(23);
        PROVIDER_24 = new OmidHelper(24);
        PROVIDER_25 = new OmidHelper(25);
        INT_PROVIDER_27 = new OmidHelper(27);
        PROVIDER_28 = new OmidHelper(28);
    }

    public OmidHelper(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * The handle is not kept; this constructor only fixes the kind at 17.
     */
    public OmidHelper(RemoteHandle handle) {
        super();
        this.kind = 17;
    }

    @Override
    public final void visit(Object target) {
        // Kind 24 disposes the target as a DisposableHandle. Any other kind completes it as a
        // CompletableTask, so a target of the wrong type throws ClassCastException.
        switch(this.kind) {
            case 24: {
                ((DisposableHandle)target).dispose();
                return;
            }
            default: {
                ((CompletableTask)target).complete();
            }
        }
    }

    @Override
    public final MediaExtractor[] createExtractors() {
        // No file gives the two extractors of this set; nothing asks for it.
        return new MediaExtractor[0];
    }

    /**
     * Returns quietly when the web message listener feature is unsupported, including when its
     * classes are absent and NoClassDefFoundError is thrown. A listener already registered under
     * the attestation name is removed first, so registering twice leaves one. The new listener
     * accepts every origin ("*"), and failures while adding it are logged, not thrown.
     */
    public static void registerAttestationListener(WebView webView) {
        OmidHelper listener = new OmidHelper(18);
        RemoteHandle handle = new RemoteHandle(webView, listener);
        WebView target = (WebView) handle.webView;
        try {
            if(!WebViewFeatures.isSupported("WEB_MESSAGE_LISTENER")) {
                return;
            }
        }
        catch(NoClassDefFoundError e) {
            return;
        }

        try {
            WebViewCompat.removeWebMessageListener(target, "omidJsAttestationListener");
            // The listener that receives messages is this kind-17 instance, whose onPostMessage
            // forwards them to handleAttestation.
            OmidHelper listener2 = new OmidHelper(handle);
            WebViewCompat.addWebMessageListener(target, "omidJsAttestationListener", new HashSet(Arrays.asList(new String[] {"*"})), listener2);
        }
        catch(Exception e) {
            Log.e("OMIDLIB", "Error adding WebView listener", e);
        }
    }

    // Names of the given protocols, HTTP/1.0 left out.
    public static ArrayList filterProtocols(List list) {
        ArrayList kept = new ArrayList<>();
        for(Object protocol : list) {
            if(((HttpProtocol)protocol) != HttpProtocol.HTTP_1_0) {
                kept.add(protocol);
            }
        }

        ArrayList names = new ArrayList<>(ImmutableLists.collectionSizeOrDefault(kept, 10));
        int size = kept.size();
        int i;
        for(i = 0; i < size; ++i) {
            names.add(((HttpProtocol)kept.get(i)).name);
        }

        return names;
    }

    // Each protocol name is written with a one-byte length prefix.
    public static byte[] encodeStrings(List list) {
        OutputSink2 sink = new OutputSink2();
        ArrayList names = filterProtocols(list);
        int size = names.size();
        int i;
        for(i = 0; i < size; ++i) {
            String name = (String)names.get(i);
            // The prefix is the name's char count written as one byte, so a name "ab" is written
            // as the bytes 2, 'a', 'b'.
            sink.writeByte(name.length());
            sink.writeUtf8(name);
        }

        // Reads back everything written, so the array holds each prefixed name in list order.
        return sink.readByteArray(sink.size);
    }

    /**
     * Returns a path with a single segment from (x1, y1) to (x2, y2).
     */
    public static Path makeLine(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    public static boolean isDalvik() {
        // True only when the java.vm.name property is exactly "Dalvik"; a missing property gives
        // false.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    public static void handleAttestation(String action, JSONObject data) {
        // Acts only on the "attest" action. The data must hold a mechanism, a version and an
        // attestationArgs object, whose entries become a map with version added before going to
        // AttestationRunner with the application context. A missing key or any other exception is
        // logged, not thrown.
        if("attest".equals(action)) {
            try {
                String mechanism = data.getString("mechanism");
                String version = data.getString("version");
                HashMap args = JsonMaps.toMap(data.getJSONObject("attestationArgs"));
                args.put("version", version);
                AttestationRunner.attest(OmidContext.instance.context.getApplicationContext(), mechanism, new PayloadHolder((HashMap<?, ?>) args));
            }
            catch(Exception e) {
                Log.e("OMIDLIB", "Error processing attestation request", e);
            }
        }
    }

    /**
     * The memory cache keeps nothing: removeBitmap reports false, getEntry returns null, and
     * putEntry and trimMemory store or release nothing.
     */
    @Override
    public final boolean removeBitmap(Bitmap bitmap) {
        bitmap.getClass();
        return false;
    }

    @Override
    public final Object apply(Object byteArray) {
        // Only casts, so an argument that is not a byte[] throws ClassCastException.
        return (byte[])byteArray;
    }

    @Override
    public final void trimMemory(int level) {
    }

    @Override
    public final Loader build(TaskQueue sqlPersistentUrlConnectionQueue) {
        // Asks the queue for a loader from Uri to ParcelFileDescriptor and wraps it in a
        // UriLoaderAdapter of kind 0.
        return new UriLoaderAdapter(sqlPersistentUrlConnectionQueue.loaderFor(Uri.class, ParcelFileDescriptor.class), 0);
    }

    @Override
    public final byte[] copyRange(int offset, int length, byte[] source) {
        // Copies length bytes starting at offset into a new array: offset 2 and length 3 take
        // source[2] to source[4]. A range past the end throws IndexOutOfBoundsException.
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }

    @Override
    public final boolean accepts(int value) {
        return true;
    }

    @Override
    public final void putEntry(ComplexTransform key, Bitmap bitmap, boolean sampled, int size) {
        key.getClass();
    }

    @Override
    public final Object getInstance(String algorithm, Provider provider) {
        try {
            // A null provider uses the default provider lookup. The checked exception for an
            // unknown algorithm is rethrown unchecked.
            if(provider == null) {
                return Mac.getInstance(algorithm);
            }

            return Mac.getInstance(algorithm, provider);
        }
        catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onPostMessage(WebView view, PostedMessage message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy) {
        // The message must be JSON with a "method" string and a "data" object. Malformed JSON or a
        // missing key is logged here.
        String data = message.getData();
        try {
            JSONObject object = new JSONObject(data);
            handleAttestation(object.getString("method"), object.getJSONObject("data"));
        }
        catch(JSONException e) {
            Log.e("OMIDLIB", "Error parsing JS message", e);
        }
    }

    @Override
    public final BitmapHolder getEntry(ComplexTransform key) {
        key.getClass();
        return null;
    }

    @Override
    public final TrackOutput2 track(int id, int type) {
        // The track output callbacks are unsupported: track, seekMap and endTracks all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void seekMap(SeekDescriptor seekDescriptor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean test(Object streamModelProvider) {
        return true;
    }

    @Override
    public final String toString() {
        // Kind 2 reports a fixed class-name string; every other kind uses the default Object form.
        switch(this.kind) {
            case 2: {
                return "tv.melsadex.coil.request.NullRequestData";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final Object get() {
        // Each kind reads one flag after calling its loader's supplier: kind 20 a Long, 21 and 27
        // a Long narrowed to int, 23 a String, any other kind a Boolean. Narrowing keeps the low
        // 32 bits, so 4294967297 reads as 1. A null value throws NullPointerException for every
        // kind except 23.
        switch(this.kind) {
            case 20: {
                List flags = RemoteConfig.FLAGS;
                NumericFlagLoader.SUPPLIER.get();
                Long value = (Long)NumericFlags.LONG_FLAG.read();
                value.getClass();
                return value;
            }
            case 21: {
                List flags = RemoteConfig.FLAGS;
                NumericFlagLoader.SUPPLIER.get();
                return (int)((Long)NumericFlags.INT_FLAG.read()).longValue();
            }
            case 23: {
                List flags = RemoteConfig.FLAGS;
                NumericFlagLoader.SUPPLIER.get();
                return (String)NumericFlags.STRING_FLAG.read();
            }
            case 27: {
                List flags = RemoteConfig.FLAGS;
                NumericFlagLoader.SUPPLIER.get();
                return (int)((Long)NumericFlags.SECOND_INT_FLAG.read()).longValue();
            }
            default: {
                List flags = RemoteConfig.FLAGS;
                BooleanFlagLoader.SUPPLIER.get();
                Boolean enabled = (Boolean)BooleanFlags.ENABLED_FLAG.read();
                enabled.getClass();
                return enabled;
            }
        }
    }

    @Override
    public final void endTracks() {
        throw new UnsupportedOperationException();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
