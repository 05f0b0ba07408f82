/*
 * Lazily builds the app's shared service objects and caches each one in a static field: an
 * executor, an HTTP client, remote config, session and event stores, an event cache and a player
 * session. It also provides static helpers that decode protocol-buffer wire data from byte arrays.
 * Each getter creates its object on the first call and returns the cached one afterwards. Getters
 * call each other, so getPlayerSession alone builds every dependency it needs. The decoders share
 * a DecoderState that carries each decoded int, long or object, plus a nesting-depth counter,
 * while the method returns the next read position.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.content.Context;
import android.util.Base64;

import fr.fentefen.lefigarov3.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class CoroutineHolder {
    public static final OmidHelper byteBufferPool = new OmidHelper(8);
    /**
     * Read only when getHttpClient first builds the client, so changing it afterwards does not
     * affect the cached client.
     */
    public static boolean useCertificatePinning = true;
    /**
     * Passed to RemoteConfigLoader on the first getRemoteConfig call, so it must be set before
     * then to take effect.
     */
    public static String remoteConfigKey = "";
    /**
     * Must be assigned before the first call to getEventStore, getEventCache or getSessionStore,
     * or before getHttpClient builds a pinned client; each of these throws while it is still null.
     */
    public static Context context;
    /**
     * Required by getRemoteConfig, which throws an uninitialized-property exception when it is
     * null. Every getter that reaches remote config depends on it as well.
     */
    public static RemoteConfigDefaults remoteConfigDefaults;

    /**
     * Lazily filled caches: each is set by its own getter or as a side effect of another getter,
     * and is then reused for later calls.
     */
    public static ResourceLoader certificatePinner;
    public static ExecutorHolder executor;
    public static DispatcherScope eventStore;
    public static ComponentRegistry4 eventCache;
    public static DispatcherSource sessionStore;
    public static HttpClient httpClient;
    public static RemoteConfigLoader remoteConfig;
    public static HeadersWrapper eventTracker;
    public static Clock clock;
    public static EventRepository repository;

    public static ScopeFactory playerSession;
    public static AdLoader2 sessionIdProvider;

    public static AuthResultHandler analyticsTracker;
    public static TaskQueue networkMonitor;
    public static ExecutorHolder backgroundExecutor;

    public static final void dispatch(EventEncoder event, TypeDescriptor descriptor) {
        Object kind = descriptor.getKind();
        Object expected = DescriptorKinds.STANDARD;
        Intrinsics.areEqual(kind, expected);
    }

    /**
     * Creates one holder backed by a single-thread scheduled executor. Every task queued through
     * it, such as the event cache's initial config read, therefore runs one at a time on that
     * background thread.
     */
    public static final ExecutorHolder getExecutor() {
        if (executor == null) {
            executor = new ExecutorHolder(3);
            executor.executor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }

    public static final HeadersWrapper getEventTracker() {
        if (eventTracker == null) {
            eventTracker = new HeadersWrapper();
        }
        return eventTracker;
    }

    public static final DispatcherScope getEventStore() {
        if (eventStore == null) {
            Object companion = DispatcherScope.Companion;
            // Fails fast with the property name when context was never set, instead of passing
            // null into the store.
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                // Unreachable, because the Kotlin intrinsic above always throws; it only tells the
                // compiler that this branch ends.
                throw null;
            }
            eventStore = new DispatcherScope(context, 19);
        }
        return eventStore;
    }

    /**
     * Builds the event cache from the repository, executor and remote config, and creates its
     * storage directory under the app's files directory. It then queues an initial config read on
     * the executor and subscribes the cache to remote-config changes before caching it.
     */
    public static final ComponentRegistry4 getEventCache() {
        if (eventCache == null) {
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Context context = CoroutineHolder.context;

            // Reuses an existing repository. Otherwise it builds one from the shared HTTP client
            // and a clock created on demand, and caches both so that later callers share them.
            EventRepository repo = repository;
            if (repo == null) {
                HttpClient client = getHttpClient();
                Clock clk = clock;
                if (clk == null) {
                    clk = new Clock();
                    clock = clk;
                }
                repo = new EventRepository(15, client, clk);
                repository = repo;
            }
            EventRepository repository = repo;

            ExecutorHolder executor = getExecutor();
            RemoteConfigLoader remoteConfig = getRemoteConfig();
            ComponentRegistry4 cache = new ComponentRegistry4();
            cache.directDependencies = repository;
            cache.providerDependencies = executor;
            cache.deferredDependencies = remoteConfig;
            LinkedHashMap map = new LinkedHashMap();
            cache.setDependencies = map;
            BidderHost bidderHost = new BidderHost(17);
            cache.tintResourceIds = bidderHost;
            Object invokeSuspend;
            // Directory setup is wrapped as a Kotlin Result. Success yields Unit, and any
            // Throwable is captured as a failure value instead of propagating, so a
            // files-directory error does not stop the cache from being built.
            try {
                File filesDir = context.getFilesDir();
                File dir = new File(filesDir, "OnePlusX_event_cache");
                cache.dependencyContainer = dir;
                // Creates the directory, including any missing parents, only when it is absent.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                invokeSuspend = Unit.INSTANCE;
            } catch (Throwable throwable) {
                invokeSuspend = kotlin.ResultKt.createFailure(throwable);
            }

            Throwable throwable = ResultFailure.exceptionOrNull(invokeSuspend);
            // A captured failure is reported only when logging is enabled; otherwise it is
            // dropped, and construction continues either way.
            if (throwable != null && OpeClient.loggingEnabled) {
                OpeLogging.INSTANCE.ensureReady();
                AdLoader2.reportFailure();
            }

            // The read task is queued only after the cache's dependency fields are set, and it
            // runs on the executor's thread rather than the caller's.
            ExecutorHolder providerExecutor = (ExecutorHolder) cache.providerDependencies;
            ConfigReadTask task = new ConfigReadTask(cache, 1);
            ((ScheduledExecutorService) providerExecutor.executor).execute(task);

            ((LinkedHashSet) ((RemoteConfigLoader) cache.deferredDependencies).listeners).add(
                    new ConfigReadListener(cache, 0
                    )
            );


            // Cached only after all setup steps; if anything above throws, eventCache stays null
            // and the next call rebuilds it.
            eventCache = cache;
            return eventCache;
        }
        return eventCache;
    }

    /**
     * Resolves each dependency through its getter, so this call alone creates any that do not
     * exist yet. It then wires them into one session and registers that session for updates.
     */
    public static final ScopeFactory getPlayerSession() {
        if (playerSession == null) {
            RemoteConfigLoader remoteConfig = getRemoteConfig();
            ComponentRegistry4 eventCache = getEventCache();
            DispatcherSource sessionStore = getSessionStore();
            DispatcherScope eventStore = getEventStore();
            HeadersWrapper eventTracker = getEventTracker();
            AdLoader2 sessionIdProvider = CoroutineHolder.sessionIdProvider;
            // The session ID provider is created once from remote config and cached for later
            // sessions.
            if (sessionIdProvider == null) {
                sessionIdProvider = new AdLoader2(getRemoteConfig());
                CoroutineHolder.sessionIdProvider = sessionIdProvider;
            }
            ScopeFactory session = new ScopeFactory();
            session.remoteConfig = remoteConfig;
            session.eventCache = eventCache;
            session.sessionStore = sessionStore;
            session.eventStore = eventStore;
            session.eventTracker = eventTracker;
            session.sessionIdProvider = sessionIdProvider;
            session.pendingItems = new ArrayList();

            // Subscribes the session to the session store and to remote config. Because the
            // session is cached, these listeners are added only once.
            sessionStore.listeners.add(new CoroutineTask(session, 1));

            ((LinkedHashSet)remoteConfig.listeners).add(
                    new ConfigReadListener(session, 1)
            );

            playerSession = session;
        }
        return playerSession;
    }

    /**
     * Builds a client with 60-second connect and read timeouts. When pinning is enabled, it also
     * installs a pin checker that holds a single pin derived from a bundled certificate.
     */
    public static final HttpClient getHttpClient() {
            try {
                if (httpClient == null) {
                    if (useCertificatePinning) {
                        if (certificatePinner == null) {
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            certificatePinner = new ResourceLoader(context, 0);
                        }
                        ResourceLoader pinner = certificatePinner;
                        // Pin the SHA-256 hash of the bundled certificate's public key.
                        String str = "sha256/";
                        InputStream inputStream = null;
                        try {
                            inputStream = pinner.context.getResources().openRawResource(R.raw.ope);

                            // Parses the raw resource as an X.509 certificate. The SHA-256 digest
                            // of its encoded public key (SubjectPublicKeyInfo), Base64-encoded,
                            // forms a pin of the form "sha256/<base64>".
                            Certificate certificate = CertificateFactory.getInstance("X509").generateCertificate(inputStream);
                            byte[] encoded = ((X509Certificate) certificate).getPublicKey().getEncoded();
                            // Flag 0 is Base64.DEFAULT, which appends line terminators, so
                            // newlines are stripped before the prefix is added.
                            String pubKeyDigest = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(encoded), 0);
                            str = "sha256/".concat(StringUtils.replace(pubKeyDigest, "\n", ""));

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closed in finally so the resource stream is released whether parsing
                            // succeeds or throws; a close failure is only printed.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        ArrayList pinsList = new ArrayList();
                        String[] elements = {
                                str,
                        };
                        String value = elements[0];
                        pinsList.add(new PinEntry(value));
                        List immutablePins = CollectionUtils.toList(pinsList);
                        PinChecker checker = new PinChecker(immutablePins, null);

                        HttpClientBuilder builder = new HttpClientBuilder();
                        TimeUnit unit = TimeUnit.SECONDS;
                        builder.connectTimeout(60L, unit);
                        builder.readTimeoutMillis = TimeUtils.checkDuration(60L, unit);
                        // Setting a different pin checker clears the builder's cached route data,
                        // so it is not reused with the new checker.
                        if (!checker.equals(builder.pinChecker)) {
                            builder.routeCache = null;
                        }
                        builder.pinChecker = checker;
                        httpClient = new HttpClient(builder);
                    } else {
                        HttpClientBuilder builder = new HttpClientBuilder();
                        TimeUnit unit = TimeUnit.SECONDS;
                        builder.connectTimeout(60L, unit);
                        builder.readTimeoutMillis = TimeUtils.checkDuration(60L, unit);
                        HttpClient client = new HttpClient(builder);
                        httpClient = client;
                    }
                }
                return httpClient;
            } catch (Throwable th) {
                throw th;
            }
    }


    /**
     * Built once from the key, the required defaults, the shared executor and the HTTP client.
     * Because it calls getHttpClient, the first call here may also load the pinned certificate.
     */
    public static final RemoteConfigLoader getRemoteConfig() {
        if (remoteConfig == null) {
            String key = remoteConfigKey;
            RemoteConfigDefaults defaults = remoteConfigDefaults;
            if (defaults == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfigDefaults");
                throw null;
            }
            ExecutorHolder executor = getExecutor();

            HttpClient client = getHttpClient();

            RemoteConfigLoader config = new RemoteConfigLoader(key, defaults, executor, client);
            remoteConfig = config;
        }
        return remoteConfig;
    }

    /**
     * Needs context, the shared executor and remote config, so the first call may also create the
     * executor, the HTTP client and the loader.
     */
    public static final DispatcherSource getSessionStore() {
        if (sessionStore == null) {
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Context context = CoroutineHolder.context;

            ExecutorHolder executor = getExecutor();

            RemoteConfigLoader config = getRemoteConfig();

            DispatcherSource store = new DispatcherSource(context, executor, config);
            sessionStore = store;
        }
        return sessionStore;
    }

    /**
     * Reads four bytes at index as a little-endian int: bytes 01 02 03 04 give 0x04030201. Masking
     * with 255 stops negative bytes from sign-extending into the higher bits.
     */
    public static int readFixed32(int index, byte[] data) {
        return ((data[index + 2] & 255) << 16) |
                (data[index] & 255) |
                ((data[index + 1] & 255) << 8) |
                ((data[index + 3] & 255) << 24);
    }

    /**
     * Continues a base-128 varint whose first byte, passed as first, had its continuation bit set;
     * index points at the second byte. Each byte adds its low 7 bits, lowest group first, and a
     * non-negative byte ends the value. The value goes into info.intValue, and the position after
     * its last byte is returned. Example: first = 0xAC and data[index] = 0x02 give 0x2C | (2 << 7)
     * = 300, returning index + 1.
     */
    public static int readVarint32Slow(int first, byte[] data, int index, DecoderState info) {
        int bytes;
        int bits7 = first & 127;
        byte b = data[index];
        if (b >= 0) {
            info.intValue = bits7 | (b << 7);
            return index + 1;
        }
        int bits14 = bits7 | ((b & Byte.MAX_VALUE) << 7);
        int second = index + 1;
        byte b2 = data[second];
        if (b2 >= 0) {
            info.intValue = bits14 | (b2 << 14);
            return second + 1;
        }
        int bits21 = bits14 | ((b2 & Byte.MAX_VALUE) << 14);
        int third = second + 1;
        byte b3 = data[third];
        if (b3 >= 0) {
            info.intValue = bits21 | (b3 << 21);
            return third + 1;
        }
        int bits28 = bits21 | ((b3 & Byte.MAX_VALUE) << 21);
        bytes = third + 1;
        byte b4 = data[bytes];
        if (b4 >= 0) {
            // Shifting by 28 keeps only the low four bits of this fifth byte in the 32-bit result.
            info.intValue = bits28 | (b4 << 28);
            return bytes + 1;
        }
        int bits32 = bits28 | ((b4 & Byte.MAX_VALUE) << 28);
        // Skip the remaining continuation bytes of an over-long varint.
        int next;
        bytes++;
        // Bytes after the fifth carry bits beyond 32, so they are passed over until a byte with
        // its high bit clear ends the varint.
        while (true) {
            next = bytes + 1;
            if (data[bytes] >= 0) {
                break;
            }
            bytes = next;
        }
        info.intValue = bits32;
        return next;
    }


    /**
     * Parses a group-encoded message into target up to the endGroup tag, raising the shared depth
     * counter while inside. Parsing fails at depth 100 before descending further. The parsed
     * target is left in info.objectValue.
     */
    public static int readGroup(Object target, MessageSchema schema, byte[] data, int position, int limit, int endGroup, DecoderState info) throws IOException {
        ProtoSchema groupSchema = (ProtoSchema) schema;
        info.recursionDepth++;
        if (info.recursionDepth >= 100) {
            ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            return 0;
        }
        int end = groupSchema.parseMessage(target, data, position, limit, endGroup, info);
        info.recursionDepth--;
        info.objectValue = target;
        return end;
    }

    /**
     * Reads a length-prefixed embedded message: a varint length, a bounds check against limit,
     * then a merge of exactly that many bytes into target. Returns the position after the message.
     * Example: data[position] = 3 gives start = position + 1, a merge over [start, start + 3), and
     * a return of start + 3.
     */
    public static int readMessageField(Object target, MessageSchema schema, byte[] data, int position, int limit, DecoderState info) throws IOException {
        int start = position + 1;
        // A non-negative first byte is the whole length. A negative byte means its continuation
        // bit is set, so the slow path reads the remaining length bytes.
        int length = data[position];
        if (length < 0) {
            start = readVarint32Slow(length, data, start, info);
            length = info.intValue;
        }
        // Comparing against limit - start, rather than start + length, keeps a huge length from
        // overflowing the int sum.
        if (length < 0 || length > limit - start) {
            ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        // Each nested message adds one to the depth while it is merged; reaching 100 fails before
        // descending.
        info.recursionDepth++;
        if (info.recursionDepth >= 100) {
            ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            return 0;
        }
        schema.mergeFrom(target, data, start, start + length, info);
        info.recursionDepth--;
        info.objectValue = target;
        return start + length;
    }

    /**
     * Reads eight bytes at index as a little-endian long. The 255L mask forces long arithmetic, so
     * shifts of 32 or more keep their bits.
     */
    public static long readFixed64(int index, byte[] data) {
        return (data[index] & 255L) |
                ((data[index + 1] & 255L) << 8) |
                ((data[index + 2] & 255L) << 16) |
                ((data[index + 3] & 255L) << 24) |
                ((data[index + 4] & 255L) << 32) |
                ((data[index + 5] & 255L) << 40) |
                ((data[index + 6] & 255L) << 48) |
                ((data[index + 7] & 255L) << 56);
    }

    /**
     * Fast path: a single non-negative byte is a value from 0 to 127. Otherwise decoding continues
     * in readVarint32Slow after the first byte.
     */
    public static int readVarint32(byte[] data, int index, DecoderState info) {
        int next = index + 1;
        byte b = data[index];
        if (b >= 0) {
            info.intValue = b;
            return next;
        }
        return readVarint32Slow(b, data, next, info);
    }

    /**
     * Decodes a varint of up to 64 bits into info.longValue and returns the position after it.
     * Example: bytes 0x96 0x01 give 0x16 | (1 << 7) = 150, returning index + 2.
     */
    public static int readVarint64(byte[] data, int index, DecoderState info) {
        int next = index + 1;
        long first = data[index];
        if (first >= 0) {
            info.longValue = first;
            return next;
        }
        int position = next + 1;
        byte b = data[next];
        long result = (first & 127) | ((long) (b & 127) << 7);
        int shift = 7;
        while (b < 0) {
            b = data[position];
            shift += 7;
            result |= (long) (b & 127) << shift;
            position++;
        }
        info.longValue = result;
        return position;
    }

    /**
     * Reads a length-prefixed bytes field into a ByteString, checking the length against the bytes
     * remaining in the array. A zero length yields the shared empty instance without copying;
     * otherwise the bytes are copied out.
     */
    public static int readMessage(byte[] data, int index, DecoderState info) throws IOException {
        int position = readVarint32(data, index, info);
        int length = info.intValue;
        if (length >= 0) {
            if (length <= data.length - position) {
                if (length == 0) {
                    info.objectValue = ByteString.EMPTY;
                    return position;
                }
                info.objectValue = ByteString.copyFrom(data, position, length);
                return position + length;
            }
            ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        return 0;
    }

    /**
     * Reads a varint length, then decodes that many bytes as UTF-8 into info.objectValue. A zero
     * length yields an empty string without decoding.
     */
    public static int readString(byte[] data, int index, DecoderState info) throws IOException {
        int position = readVarint32(data, index, info);
        int length = info.intValue;
        if (length >= 0) {
            if (length == 0) {
                info.objectValue = "";
                return position;
            }
            info.objectValue = new String(data, position, length, TextEncoding.UTF_8);
            return position + length;
        }
        ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        return 0;
    }

    /**
     * Reads consecutive elements of a repeated message field that share one tag. After the first
     * element, it peeks at the next tag while input remains and continues only if that tag equals
     * tag. On a different tag, the returned position is before that tag, so the caller reads it as
     * a new field.
     */
    public static int readRepeatedMessage(MessageSchema schema, int tag, byte[] data, int position, int limit, ProtoList list, DecoderState info) throws IOException {
        int end = readGroupField(schema, data, position, limit, info);
        list.add(info.objectValue);
        while (end < limit) {
            int next = readVarint32(data, end, info);
            if (tag != info.intValue) {
                break;
            }
            end = readGroupField(schema, data, next, limit, info);
            list.add(info.objectValue);
        }
        return end;
    }

    /**
     * Parses one length-prefixed message into a fresh instance from the schema and makes it
     * immutable before exposing it in info.objectValue.
     */
    public static int readGroupField(MessageSchema schema, byte[] data, int position, int limit, DecoderState info) throws IOException {
        Object instance = schema.newInstance();
        int end = readMessageField(instance, schema, data, position, limit, info);
        schema.makeImmutable(instance);
        info.objectValue = instance;
        return end;
    }


    /**
     * Returns the position just past the body of the field with this tag, using the wire type in
     * its low three bits. Type 0 is a varint, 1 is eight bytes, 2 is length-prefixed, 3 starts a
     * group whose nested fields are skipped recursively, and 5 is four bytes. A field number of
     * zero fails. Example: tag 0x0D is field 1 with wire type 5, so it returns position + 4.
     */
    public static int skipField(int tag, byte[] data, int position, int limit, DecoderState info) throws IOException {
        int lastTag;
        if ((tag >>> 3) != 0) {
            int wireType = tag & 7;
            if (wireType != 0) {
                if (wireType != 1) {
                    if (wireType != 2) {
                        if (wireType != 3) {
                            if (wireType == 5) {
                                return position + 4;
                            }
                            ProtoErrors.fail("Protocol message contained an invalid tag (zero).");
                            return 0;
                        }
                        // The end-group tag keeps the field number and sets wire type 4; for
                        // example, start tag 0x0B (field 1, type 3) expects end tag 0x0C.
                        int endTag = (tag & -8) | 4;
                        lastTag = 0;
                        while (true) {
                            if (position >= limit) {
                                break;
                            }
                            int next = readVarint32(data, position, info);
                            lastTag = info.intValue;
                            if (lastTag == endTag) {
                                position = next;
                                break;
                            }
                            position = skipField(lastTag, data, next, limit, info);
                        }
                        // Fails when the scan ran past limit or stopped without finding the
                        // matching end-group tag.
                        if (position > limit || lastTag != endTag) {
                            ProtoErrors.fail("Failed to parse the message.");
                            return 0;
                        }
                        return position;
                    }
                    int dataStart = readVarint32(data, position, info);
                    return info.intValue + dataStart;
                }
                return position + 8;
            }
            return readVarint64(data, position, info);
        }
        ProtoErrors.fail("Protocol message contained an invalid tag (zero).");
        return 0;
    }

    /**
     * Walks a field the same way skipField does, but also stores each value in unknownFieldSet
     * under its tag. Varints are stored as longs, fixed-width values as their raw int or long,
     * length-prefixed data as a ByteString, and groups as a nested set.
     */
    public static int readUnknownField(int tag, byte[] data, int position, int limit, UnknownFieldSet2 unknownFieldSet, DecoderState info) throws IOException {
        int end;
        if ((tag >>> 3) != 0) {
            int wireType = tag & 7;
            if (wireType != 0) {
                if (wireType != 1) {
                    if (wireType == 2) {
                        end = readVarint32(data, position, info);
                        int length = info.intValue;
                        if (length >= 0) {
                            if (length <= data.length - end) {
                                if (length == 0) {
                                    unknownFieldSet.storeField(tag, ByteString.EMPTY);
                                } else {
                                    unknownFieldSet.storeField(tag, ByteString.copyFrom(data, end, length));
                                }
                                return end + length;
                            }
                            ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                            return 0;
                        }
                        ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
                        return 0;
                    } else if (wireType != 3) {
                        if (wireType == 5) {
                            unknownFieldSet.storeField(tag, readFixed32(position, data));
                            return position + 4;
                        }
                        ProtoErrors.fail("Protocol message contained an invalid tag (zero).");
                        return 0;
                    }
                } else {
                    unknownFieldSet.storeField(tag, readFixed64(position, data));
                    return position + 8;
                }
            } else {
                end = readVarint64(data, position, info);
                unknownFieldSet.storeField(tag, info.longValue);
                return end;
            }
        } else {
            ProtoErrors.fail("Protocol message contained an invalid tag (zero).");
            return 0;
        }
        // Groups are collected into a fresh nested set until the matching end tag, counting one
        // level of nesting depth. The nested set is stored only once the end tag is found within
        // limit.
        int endTag = (tag & (-8)) | 4;
        UnknownFieldSet2 group = UnknownFieldSet2.newInstance();
        info.recursionDepth++;
        if (info.recursionDepth >= 100) {
            ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            return 0;
        }
        int lastTag = 0;
        while (position < limit) {
            position = readVarint32(data, position, info);
            lastTag = info.intValue;
            if (lastTag == endTag) {
                break;
            }
            position = readUnknownField(lastTag, data, position, limit, group, info);
        }
        info.recursionDepth--;
        if (position <= limit && lastTag == endTag) {
            unknownFieldSet.storeField(tag, group);
            return position;
        }
        ProtoErrors.fail("Failed to parse the message.");
        return 0;
    }
}
