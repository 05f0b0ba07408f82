/*
 * One class implements many unrelated callback interfaces. The kind field chooses the branch taken
 * in accept, get and parse, while the other instance methods ignore it. The static helpers cover
 * several tasks. They log codeless analytics events after turning the value-to-sum parameter into
 * a number. They perform AES/CBC encryption and decryption with a single shared Cipher guarded by
 * locks. They run a blocking HttpURLConnection request. They locate the application Context
 * through reflection, and they create and configure a MediaCodec. Many of the DRM-related
 * overrides are stubs that throw or do nothing.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaDrmException;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Base64;
import android.view.Surface;
import android.view.View;

import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.appevents.codeless.internal.EventBinding;
import com.google.firebase.components.ComponentRegistrar;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ReaderLogger implements ScaledValueParser, ResultConverter, TimeMapper, ComponentProcessor, DrmBridge, DataPoolCallback, StringConverter, CodecAdapterFactory, MediaReaderCallback, ObjectConsumer, ValueSupplier {
    /**
     * Only accept, get and parse read this value. The TYPE_ constants create shared instances
     * whose kinds range from 0 to 29.
     */
    public final int kind;

    @Override
    public void accept(Object o) {
        // Kind 24 treats the argument as a Refreshable3. Every other kind treats it as a
        // VideoEventHolder, so an argument of the other type fails with ClassCastException.
        switch (kind) {
            case 24:
                ((Refreshable3) o).refresh();
                return;
            default:
                VideoControllerBinder controller = ((VideoEventHolder) o).owner.getVideoController();
                VideoCallbacks callbacks = null;
                if (controller != null) {
                    // If the controller throws RemoteException here, callbacks stays null and
                    // onVideoEnd is skipped.
                    try {
                        callbacks = controller.getVideoCallbacks();
                    } catch (RemoteException e) {
                    }
                }
                if (callbacks != null) {
                    try {
                        callbacks.onVideoEnd();
                    } catch (RemoteException e) {
                        int logLevel = AdsLog.logLevel;
                        AdsLog.error("Unable to call onVideoEnd()", e);
                    }
                }
                return;
        }
    }

    public static final ReaderLogger TYPE_DEFAULT = new ReaderLogger(0);
    public static final ReaderLogger TYPE_ONE = new ReaderLogger(1);
    public static final ReaderLogger TYPE_TWO = new ReaderLogger(2);
    public static final ReaderLogger TYPE_THREE = new ReaderLogger(3);


    public ReaderLogger(int kind) {
        this.kind = kind;
    }

    

    /**
     * Created lazily by getCipher and shared by every encrypt and decrypt call.
     * CIPHER_INSTANCE_LOCK guards its creation. CIPHER_LOCK keeps each init, doFinal and getIV
     * sequence together, because a Cipher holds state between those calls.
     */
    public static Cipher cipher;
    public static final Object CIPHER_LOCK = new Object();
    public static final Object CIPHER_INSTANCE_LOCK = new Object();

    public static final ReaderLogger TYPE_FIVE = new ReaderLogger(5);

    public static final void logCodelessEvent(EventBinding event, View view, View view2) {
        // When CrashShield has disabled this class, the method returns without logging. Any
        // throwable raised later is handed to CrashShield instead of propagating.
        if (CrashShield.disabledObjects.contains(ReaderLogger.class)) {
            return;
        }
        try {
            String eventName = event.getEventName();
            Bundle bundle = CodelessMatcher.getParameters(event, view, view2);
            // The bundle is updated in place before it is handed to the executor, so the logged
            // event sees the numeric value-to-sum and the codeless marker.
            TYPE_DEFAULT.parseValueToSum(bundle);
            // The logging itself runs on the SDK executor, off the calling thread.
            com.facebook.FacebookSdk.getExecutor().execute(() -> com.facebook.appevents.AppEventsLogger
                    .newLogger(com.facebook.FacebookSdk.getApplicationContext()).logEvent(eventName, bundle));
        } catch (Throwable th) {
            CrashShield.handleThrowable(ReaderLogger.class, th);
        }
    }

    /**
     * The instance is created on the first call under the lock and returned on every later call.
     * If getInstance throws, the field stays null and the next call tries again.
     */
    public static final Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher2;
        synchronized (CIPHER_INSTANCE_LOCK) {
            cipher2 = cipher;
            if (cipher2 == null) {
                cipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher = cipher2;
            }
        }
        return cipher2;
    }
    

    /**
     * The key must be a valid AES key length; otherwise InvalidKeyException surfaces as
     * CipherOperationException. The output is the 16-byte IV followed by the ciphertext,
     * Base64-encoded with flag 2 (NO_WRAP). For example, 20 plaintext bytes pad to 32 ciphertext
     * bytes, and adding the IV gives 48 bytes, which encode to 64 characters.
     */
    public static String encryptToBase64(byte[] key, byte[] plaintext) throws CipherOperationException {
        int length = key.length;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            byte[] encrypted;
            byte[] iv;
            synchronized (CIPHER_LOCK) {
                // Mode 1 is ENCRYPT_MODE. With no IV given, the provider generates a random IV,
                // which is read back while the lock is still held so another thread cannot
                // reinitialize the cipher first.
                getCipher().init(1, secretKeySpec, (SecureRandom) null);
                encrypted = getCipher().doFinal(plaintext);
                iv = getCipher().getIV();
            }
            int size = encrypted.length + iv.length;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            buffer.put(iv).put(encrypted);
            ((Buffer) buffer).flip();
            byte[] output = new byte[size];
            buffer.get(output);
            return Base64.encodeToString(output, 2);
        } catch (NoSuchAlgorithmException e) {
            throw new CipherOperationException(e);
        } catch (InvalidKeyException e2) {
            throw new CipherOperationException(e2);
        } catch (IllegalBlockSizeException e3) {
            throw new CipherOperationException(e3);
        } catch (NoSuchPaddingException e4) {
            throw new CipherOperationException(e4);
        } catch (BadPaddingException e5) {
            throw new CipherOperationException(e5);
        }
    }

    /**
     * Performs one blocking request. Headers from the request are put after the additional
     * headers, so on a duplicate name the request's value wins. A method of 0 sends GET and any
     * other value sends POST. A response that may carry a body is returned with a ConnectionStream
     * over the still-open connection, so whoever reads that stream takes over the connection. A
     * response without a body has length -1, no stream, and its connection is disconnected here.
     */
    public static RawHttpResponse executeHttpRequest(NetworkRequest request, Map<String, String> additionalHeaders) throws IOException {
        String urlString = request.url;
        HashMap<String, String> headers = new HashMap<>();
        headers.putAll(additionalHeaders);
        headers.putAll(request.getHeaders());
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Copies the process-wide follow-redirects setting onto this connection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // The retry policy's timeout is used for both the connect timeout and the read timeout.
        int timeoutMs = request.retryPolicy.timeoutMs;
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        boolean keepConnection = false;
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // the protocol is read but not used
        url.getProtocol();
        RawHttpResponse response;
        try {
            for (String name : headers.keySet()) {
                connection.setRequestProperty(name, headers.get(name));
            }
            if (request.method != 0) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                // A POST with a null body sends no output. Content-Type defaults to
                // form-urlencoded only when neither header map already set it.
                if (body != null) {
                    connection.setDoOutput(true);
                    if (!connection.getRequestProperties().containsKey("Content-Type")) {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    }
                    OutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                    dataOutputStream.write(body);
                    dataOutputStream.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            // Codes from 100 to 199, 204 and 304 take the no-body path. For example, 200 or 404
            // return a stream, while 204 does not.
            if ((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                // the body is read later from the still open connection
                keepConnection = true;
                return new RawHttpResponse(responseCode, toHeaderList(connection.getHeaderFields()), connection.getContentLength(), new ConnectionStream(connection));
            }
            response = new RawHttpResponse(responseCode, toHeaderList(connection.getHeaderFields()), -1, null);
        } catch (Throwable th) {
            // Failures before ownership passes to the returned stream disconnect the connection
            // before rethrowing.
            if (!keepConnection) {
                connection.disconnect();
            }
            throw th;
        }
        connection.disconnect();
        return response;
    }

    /**
     * Flattens multi-valued headers into one entry per value. For example, "Set-Cookie" mapped to
     * two values yields two entries. The null key, which HttpURLConnection uses for the status
     * line, is skipped.
     */
    public static ArrayList toHeaderList(Map<String, List<String>> map) {
        ArrayList<HeaderEntry> arrayList = new ArrayList<>(map.size());
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    arrayList.add(new HeaderEntry(entry.getKey(), value));
                }
            }
        }
        return arrayList;
    }

    /**
     * Reverses encryptToBase64: the first 16 decoded bytes are the IV and the rest is ciphertext.
     * A non-empty input that decodes to nothing, malformed Base64, or 16 bytes or fewer (an empty
     * string included) all end in CipherOperationException. For example, 48 decoded bytes split
     * into a 16-byte IV and 32 bytes of ciphertext.
     */
    public static byte[] decryptFromBase64(byte[] key, String encoded) throws CipherOperationException {
        int length = key.length;
        try {
            byte[] decoded = Base64.decode(encoded, 2);
            if (decoded.length == 0 && encoded.length() > 0) {
                String message = "Unable to decode ".concat(encoded);
                throw new IllegalArgumentException(message);
            } else if (decoded.length > 16) {
                ByteBuffer buffer = ByteBuffer.allocate(decoded.length);
                buffer.put(decoded);
                ((Buffer) buffer).flip();
                byte[] iv = new byte[16];
                byte[] ciphertext = new byte[(decoded.length - 16)];
                buffer.get(iv);
                buffer.get(ciphertext);
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                byte[] plaintext;
                synchronized (CIPHER_LOCK) {
                    // Mode 2 is DECRYPT_MODE. Unlike encryption, the IV comes from the input.
                    getCipher().init(2, secretKeySpec, new IvParameterSpec(iv));
                    plaintext = getCipher().doFinal(ciphertext);
                }
                return plaintext;
            } else {
                throw new CipherOperationException();
            }
        } catch (NoSuchAlgorithmException e) {
            throw new CipherOperationException(e);
        } catch (InvalidKeyException e2) {
            throw new CipherOperationException(e2);
        } catch (IllegalBlockSizeException e3) {
            throw new CipherOperationException(e3);
        } catch (NoSuchPaddingException e4) {
            throw new CipherOperationException(e4);
        } catch (BadPaddingException e5) {
            throw new CipherOperationException(e5);
        } catch (InvalidAlgorithmParameterException e6) {
            throw new CipherOperationException(e6);
        } catch (IllegalArgumentException e7) {
            throw new CipherOperationException(e7);
        }
    }

    public static final ReaderLogger TYPE_TWENTY_TWO = new ReaderLogger(22);

    @Override
    public Object get() {
        // Kinds 22, 23, 25, 27 and 28 read measurement flags, and any other kind reads the boolean
        // feature flag. Kinds 25 and 28 narrow a stored Long to int, which keeps only its low 32
        // bits.
        switch (kind) {
            case 22:
                List flags = RemoteConfig.FLAGS;
                MeasurementConfig.SUPPLIER.get();
                return (String) MeasurementFlags.stringFlag.read();
            case 23:
                flags = RemoteConfig.FLAGS;
                MeasurementConfig.SUPPLIER.get();
                return (Long) MeasurementFlags.longFlag.read();
            case 25:
                flags = RemoteConfig.FLAGS;
                MeasurementConfig.SUPPLIER.get();
                return (int)(long) (Long) MeasurementFlags.intFlag.read();
            case 27:
                flags = RemoteConfig.FLAGS;
                MeasurementConfig.SUPPLIER.get();
                return (String) MeasurementFlags.alternateStringFlag.read();
            case 28:
                flags = RemoteConfig.FLAGS;
                MeasurementConfig.SUPPLIER.get();
                return (int)(long) (Long) MeasurementFlags.alternateIntFlag.read();
            default:
                flags = RemoteConfig.FLAGS;
                FeatureConfig.SUPPLIER.get();
                return (Boolean) FeatureFlags.booleanFlag.read();
        }
    }

    public static final ReaderLogger TYPE_TWENTY_THREE = new ReaderLogger(23);
    public static final ReaderLogger TYPE_TWENTY_FOUR = new ReaderLogger(24);
    public static final ReaderLogger TYPE_TWENTY_FIVE = new ReaderLogger(25);
    public static final ReaderLogger TYPE_TWENTY_SIX = new ReaderLogger(26);
    public static final ReaderLogger TYPE_TWENTY_SEVEN = new ReaderLogger(27);
    public static final ReaderLogger TYPE_TWENTY_EIGHT = new ReaderLogger(28);
    public static final ReaderLogger TYPE_TWENTY_NINE = new ReaderLogger(29);

    /**
     * First tries ActivityThread.currentApplication through reflection. If that yields null or
     * throws, it tries AppGlobals.getInitialApplication. A non-Context result gives null. If the
     * second lookup throws, it returns context, which is null on every path that reaches it.
     */
    public static Context currentApplication() {
        Class<?> cls;
        Context context;
        Object application;
        try {
            cls = Class.forName("android.app.ActivityThread");
            context = (Context) cls.getMethod("currentApplication", new Class[0]).invoke(null, new Object[0]);
            if (context != null) {
                return context;
            }
        } catch (Throwable e) {
            context = null;
        }
        try {
            application = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication", new Class[0]).invoke(null, new Object[0]);
            if (application instanceof Context) {
                return (Context) application;
            }
            return null;
        } catch (Throwable e) {
            return context;
        }
    }

    @Override
    public CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException {
        MediaCodec codec = null;
        try {
            codec = createCodec(configuration);
            Trace.beginSection("configureCodec");
            Surface surface = configuration.surface;
            // The detached-surface flag is used only when no output surface is given, the codec
            // supports detaching, and the SDK is at least VANILLA_ICE_CREAM. Otherwise the flags
            // are 0.
            int flags = (surface == null && configuration.codecInfo.supportsDetachedSurface && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) ? MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE : 0;
            codec.configure(configuration.mediaFormat, surface, configuration.crypto, flags);
            Trace.endSection();
            Trace.beginSection("startCodec");
            codec.start();
            Trace.endSection();
            return new SyncCodecAdapter(codec, configuration.controller);
        } catch (IOException | RuntimeException th2) {
            // Once created, the codec is released on any IOException or RuntimeException before
            // the exception is rethrown, so a half-configured codec is not leaked.
            if (codec != null) {
                codec.release();
            }
            throw th2;
        }
    }

    public static MediaCodec createCodec(CodecConfiguration configuration) throws IOException {
        String name = configuration.codecInfo.name;
        Trace.beginSection("createCodec:" + name);
        // The codec is chosen by its exact name rather than by MIME type. The trace section is
        // labelled with that name.
        MediaCodec createByCodecName = MediaCodec.createByCodecName(name);
        Trace.endSection();
        return createByCodecName;
    }

    /**
     * Replaces the string value-to-sum with a double. The first numeric run found by the regex
     * (flag 8 is MULTILINE) is parsed with the app's locale, or the default locale if that cannot
     * be read. For example, "USD 12.50" matches "12.50", which gives 12.5 in an English locale. No
     * match or a ParseException stores 0.0. The codeless marker is set even when the value-to-sum
     * key is absent.
     */
    public void parseValueToSum(Bundle bundle) {
        if (!CrashShield.disabledObjects.contains(this)) {
            try {
                String string = bundle.getString("_valueToSum");
                if (string != null) {
                    double value;
                    try {
                        Matcher matcher = Pattern.compile("[-+]*\\d+([.,]\\d+)*([.,]\\d+)?", 8).matcher(string);
                        if (matcher.find()) {
                            string = matcher.group(0);
                            Locale locale = null;
                            try {
                                locale = com.facebook.FacebookSdk.getApplicationContext().getResources().getConfiguration().locale;
                            } catch (Exception ignored) {
                            }
                            if (locale == null) {
                                locale = Locale.getDefault();
                            }
                            value = NumberFormat.getNumberInstance(locale).parse(string).doubleValue();
                        } else {
                            value = 0.0d;
                        }
                    } catch (ParseException ignored) {
                        value = 0.0d;
                    }
                    bundle.putDouble("_valueToSum", value);
                }
                bundle.putString("_is_fb_codeless", "1");
            } catch (Throwable th) {
                CrashShield.handleThrowable(this, th);
            }
        }
    }

    @Override
    public PendingTask convert(Object result) {
        Bundle bundle = (Bundle) result;
        // A bundle carrying the "google.messenger" key completes the task with null. Any other
        // bundle, null included, is passed through as the result.
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return TaskFactory.forResult(null);
        }
        return TaskFactory.forResult(bundle);
    }

    @Override
    public void onReset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onEvent(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns a fixed crypto type of 1 for every instance.
     */
    @Override
    public int getCryptoType() {
        return 1;
    }

    @Override
    public void setEventListener(MultiRoleHolder listener) {
        
    }

    @Override
    public Object deserialize(String str) {
        return str;
    }

    @Override
    public String serialize(Object value) {
        // Identity conversion in both directions. A value that is not a String fails the cast
        // here.
        return (String) value;
    }

    @Override
    public OutputSink createRange(int start, int length) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long transform(long value) {
        return value;
    }

    @Override
    public void release() {
        
    }

    /**
     * Every DRM operation from here on throws IllegalStateException, except openSession, which
     * throws the checked MediaDrmException, and closeSession, which does nothing.
     */
    @Override
    public boolean requiresSecureDecoder(String mimeType, byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public Map queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public NamedPayload getKeyRequest(byte[] scope, List schemeData, int keyType, HashMap optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public CryptoConfig createCryptoConfig(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public void closeSession(byte[] sessionId) {
    }

    @Override
    public void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public ProvisionRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    /**
     * Keeps the registrar's order. Each component with a non-null name is replaced by a copy that
     * has a TaggedDispatcher built from that name and the original component in place of its
     * factory, with all other fields unchanged. Unnamed components are kept as they are.
     */
    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList components = new ArrayList();
        Iterator it = componentRegistrar.getComponents().iterator();
        while (it.hasNext()) {
            ComponentSpec component = (ComponentSpec) it.next();
            String name = component.name;
            if (name != null) {
                TaggedDispatcher taggedDispatcher = new TaggedDispatcher(4, name, component);
                ComponentSpec namedComponent = new ComponentSpec(name, component.interfaces, component.dependencies, component.instantiation, component.kind, taggedDispatcher, component.events);
                component = namedComponent;
            }
            components.add(component);
        }
        return components;
    }

    @Override
    public void extractMedia(MediaExtractor mediaExtractor, Object dataSourceFd) throws IOException {
        AssetFileDescriptor afd = (AssetFileDescriptor) dataSourceFd;
        // Passing the start offset and length limits reading to the asset's own region of the
        // shared file descriptor.
        mediaExtractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    @Override
    public void retrieveMetadata(MediaMetadataRetriever metadataRetriever, Object dataSourceFd) {
        AssetFileDescriptor afd = (AssetFileDescriptor) dataSourceFd;
        metadataRetriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    @Override
    public Object parse(JsonTokenReader reader, float scale) {
        // Kind 2 reads one number and multiplies it by scale. Other kinds read two numbers,
        // opening an array first when peek() returns 1, skip any further values, and divide both
        // by 100 before scaling. For example, [50, 200] with a scale of 2 gives ScalePair(1.0,
        // 4.0).
        switch (kind) {
            case 2:
                return JsonReaderUtils.readNumber(reader) * scale;
            default:
                boolean isArray = reader.peek() == 1;
                if (isArray) {
                    reader.beginArray();
                }
                float first = (float) reader.nextDouble();
                float second = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                if (isArray) {
                    reader.endArray();
                }
                return new ScalePair((first / 100.0f) * scale, (second / 100.0f) * scale);
        }
    }


}
