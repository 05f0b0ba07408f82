/*
 * A general-purpose holder whose three fields take a different meaning in each role: kind picks
 * the role, value holds the object that role works on, and count holds its integer state. The
 * constructors set kind and build or accept the matching value, and methods cast value to the type
 * they need, so a method only works on a holder built for its role. Roles here include a growable
 * char buffer, varint readers whose count tallies consumed bytes, a cached-index SparseArray
 * lookup, an elliptic-curve key agreement with HMAC-based derivation, rolling-hash fingerprints
 * written as Base64, and callbacks for HTTP, comments, billing, tasks, bottom sheets and SDK
 * events.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Parcel;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64OutputStream;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.helper.CommentsResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.PriorityQueue;

import javax.crypto.Mac;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypedHolder implements HttpCallback, ActionSource, ValueSource, Marker, TaskContinuation, FutureCallback, Printable, Reporter, KeyEncapsulation, BottomSheetClickListener {
    /**
     * Selects the holder's role; the constructors, toString, onFailure(Throwable) and onSuccess
     * branch on it.
     */
    public final int kind;
    /**
     * Object the current role works on; methods cast it to the type they expect, so a holder built
     * for one role throws ClassCastException in another role's methods.
     */
    public Object value;
    /**
     * Integer state whose meaning depends on the role: buffer length, bytes consumed, cached
     * index, queue bound, curve and label selector, or a mode or state passed along to callbacks.
     */
    public int count;

    /**
     * The caller-supplied value must match what the methods used with this kind cast it to.
     */
    public TypedHolder(int count, int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.count = count;
    }

    /** The held value. */
    @Override
    public Object get() {
        return value;
    }

    /**
     * Kind 18 fingerprinting role: computeBase64Hashes reads hash bytes from this HashPool and
     * uses count as the queue capacity passed to every addHash call.
     */
    public TypedHolder(int count) {
        kind = 18;
        value = new HashPool(16);
        this.count = count;
    }

    /**
     * Stores a private copy of values, so later writes to the caller's array do not show through.
     * Kind 17 keeps an ImmutableIntList and every other kind an ImmutableIntArray, matching the
     * casts in toString for kinds 17 and 15.
     */
    public TypedHolder(int count, int kind, int[] values) {
        this.kind = kind;
        switch (kind) {
            case 17:
                {
                    ImmutableIntList list;
                    this.count = count;
                    if (values != null) {
                        int len = values.length;
                        list = new ImmutableIntList(Arrays.copyOf(values, len), len);
                    } else {
                        // A null array maps to the shared EMPTY list instead of failing.
                        list = ImmutableIntList.EMPTY;
                    }
                    this.value = list;
                    return;
                }
            default:
                {
                    ImmutableIntArray arr;
                    this.count = count;
                    if (values != null) {
                        // Null and zero-length input both share ImmutableIntArray.EMPTY; only a
                        // non-empty array allocates a copy.
                        if (values.length == 0) {
                            arr = ImmutableIntArray.EMPTY;
                        } else {
                            arr = new ImmutableIntArray(Arrays.copyOf(values, values.length));
                        }
                    } else {
                        arr = ImmutableIntArray.EMPTY;
                    }
                    this.value = arr;
                    return;
                }
        }
    }

    /**
     * Sets only kind; value stays null and count zero, and the char argument is not stored.
     */
    public TypedHolder(char c, int kind) {
        this.kind = kind;
    }

    public TypedHolder(Context context) {
        kind = 7;
        context.getApplicationContext();
    }

    /**
     * Maps count to a label: 1 gives FIRST, 2 gives SECOND, and every other value, zero and
     * negatives included, gives THIRD. agreeSharedSecret appends the result to the salt label.
     */
    @Override
    public byte[] getLabelBytes() {
        int i = this.count - 1;
        if (i == 0) {
            return Labels.FIRST;
        } else if (i != 1) {
            return Labels.THIRD;
        } else {
            return Labels.SECOND;
        }
    }

    /**
     * The byte argument only distinguishes this overload. Kinds 13, 14 and 16 get the scratch
     * buffer their readVarint overload casts value to; kind 24 gets the SparseArray for
     * getValueForKey, with count -1 meaning no cached index yet; any other kind gets a
     * ParsableByteArray, which the VarintSource and ExtractorInput readers expect.
     */
    public TypedHolder(int kind, byte b) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.value = new ByteReader(8);
                return;
            case 14:
                this.value = new InputBuffer(8);
                return;
            case 16:
                this.value = new ParsableByteArray(8);
                return;
            case 24:
                this.value = new SparseArray();
                this.count = -1;
                return;
            default:
                this.value = new ParsableByteArray(8);
                return;
        }
    }

    private final void ignoreError(Throwable th) {
    }

    /**
     * Picks the HMAC algorithm: 1 selects HmacSha256 with count 1, 2 selects HmacSha384 with count
     * 2, and any other input HmacSha512 with count 3. The result has kind 23, and its count is the
     * same field agreeSharedSecret feeds to curveSpec and getLabelBytes.
     */
    public static TypedHolder hmacFor(int i) {
        String algo;
        int code;
        int i2 = i - 1;
        if (i2 == 0) {
            algo = "HmacSha256";
            code = 1;
        } else if (i2 != 1) {
            algo = "HmacSha512";
            code = 3;
        } else {
            algo = "HmacSha384";
            code = 2;
        }
        return new TypedHolder(code, 23, new OverlayLogger(algo, 5));
    }

    /**
     * Routes transport failures straight to the AdManager held in value.
     */
    @Override
    public void onFailure(HttpCall call, IOException e) {
        AdManager adManager = (AdManager) this.value;
        adManager.reportError(e);
    }

    /**
     * Performs an ephemeral-static elliptic-curve key agreement and derives the shared secret with
     * the HMAC engine held in value. A fresh key pair is made on every call, and the result pairs
     * the derived secret with the encoded ephemeral public key, which the peer needs to derive the
     * same secret.
     */
    @Override
    public KeyAgreementResult agreeSharedSecret(byte[] peerPublicBytes) throws GeneralSecurityException {
        byte[][] info = new byte[5][];
        byte[][] args5 = new byte[4][];
        byte[][] args5_2 = new byte[2][];
        int count = this.count;
        // count selects the curve; the peer key is decoded and the ephemeral point encoded against
        // the same spec, since the ECDH step needs both keys on one curve.
        ECParameterSpec params = EcUtils.curveSpec(count);
        KeyPairGenerator keyGen = (KeyPairGenerator) Engines.INSTANCE.getEngine("EC");
        keyGen.initialize(params);
        KeyPair pair = keyGen.generateKeyPair();
        ECPublicKey peerPublicKey = EcUtils.decodePublicKey(EcUtils.curveSpec(count), peerPublicBytes);
        byte[] sharedSecret = EcUtils.computeSecret((ECPrivateKey) pair.getPrivate(), peerPublicKey);
        ECPublicKey localPublic = (ECPublicKey) pair.getPublic();
        ECPoint point = localPublic.getW();
        // These encoded bytes are both the first half of the transcript and the value returned to
        // the caller, so they must be exactly what the peer decodes.
        byte[] encodedEphemeral = EcUtils.encodePoint(EcUtils.curveSpec(count).getCurve(), 1, point);
        args5_2[0] = encodedEphemeral;
        args5_2[1] = peerPublicBytes;
        // The transcript is the ephemeral key followed by the peer key; swapping the order changes
        // the derived secret.
        byte[] transcript = ByteConcat.concat(args5_2);
        byte[][] args5_3 = new byte[2][];
        byte[] labelBytes = getLabelBytes();
        byte[] saltLabel = Labels.SALT;
        args5_3[0] = saltLabel;
        args5_3[1] = labelBytes;
        // The salt is SALT followed by the count-selected label; it appears in both the extract
        // input and the expand info.
        byte[] eaeSalt = ByteConcat.concat(args5_3);
        OverlayLogger engine = (OverlayLogger) this.value;
        String algorithm = engine.algorithm;
        Mac mac = Mac.getInstance(algorithm);
        // The derived secret is one MAC output long, for example 32 bytes for HmacSha256, 48 for
        // HmacSha384 and 64 for HmacSha512.
        int macLen = mac.getMacLength();
        byte[] eaePrkLabel = Labels.INFO;
        byte[] zeroSalt = null;
        args5[0] = eaePrkLabel;
        args5[1] = eaeSalt;
        byte[] eaePrkStr = "eae_prk".getBytes(StandardCharsets.UTF_8);
        args5[2] = eaePrkStr;
        args5[3] = sharedSecret;
        byte[] eaePrkInfo = ByteConcat.concat(args5);
        // Extract step: the labelled input is INFO, salt, the eae_prk tag and the raw ECDH secret
        // concatenated in that order, with a null salt argument.
        byte[] prk = engine.extract(eaePrkInfo, zeroSalt);
        byte[] sharedSecretInfo = Labels.encodeLength(2, macLen);
        byte[] infoLabel = Labels.INFO;
        info[0] = sharedSecretInfo;
        info[1] = infoLabel;
        info[2] = eaeSalt;
        byte[] sharedStr = "shared_secret".getBytes(StandardCharsets.UTF_8);
        info[3] = sharedStr;
        info[4] = transcript;
        // The expand info is the prefix from encodeLength(2, macLen), INFO, salt, the
        // shared_secret tag and the transcript, so the requested length is part of the derivation
        // input.
        byte[] sharedSecretInfo2 = ByteConcat.concat(info);
        byte[] finalSecret = engine.expand(macLen, prk, sharedSecretInfo2);
        return new KeyAgreementResult(finalSecret, encodedEphemeral);
    }

    /**
     * Moves the BottomSheetBehavior in value to the state number held in count and returns true to
     * mark the click as handled.
     */
    @Override
    public boolean onBottomSheetClick(View _ignored) {
        BottomSheetBehavior behavior = (BottomSheetBehavior) this.value;
        int state = this.count;
        behavior.setState(state);
        return true;
    }

    /**
     * Grows the char array in value so count + additionalCapacity chars fit, taking the larger of
     * twice count and the required size; it also grows when the length exactly equals the
     * requirement. count here is the argument, which appendString fills from the field. Example:
     * length 16, count 10, adding 8 needs 18, so the new length is 20.
     */
    public void ensureCapacity(int count, int additionalCapacity) {
        int required = count + additionalCapacity;
        char[] buf = (char[]) this.value;
        int currentLen = buf.length;
        if (currentLen <= required) {
            int newLen = required < count * 2 ? count * 2 : required;
            this.value = Arrays.copyOf(buf, newLen);
        }
    }

    // The leading zero bits of the first byte give the number of extra bytes; a zero first byte yields Long.MIN_VALUE.
    public long readVarint(VarintSource source) {
        // Decodes one variable-length integer into the ParsableByteArray scratch space. Its data
        // must hold at least eight bytes: a nonzero first byte has at most seven leading zeros, so
        // up to seven more bytes land at indices 1 to 7.
        ParsableByteArray buffer = (ParsableByteArray) this.value;
        byte[] bytes = buffer.data;
        source.readFully(bytes, 0, 1, false);
        int firstByte = buffer.data[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int varIntLen = 0;
        // Example: first byte 0x41 fails at mask 0x80, matches at 0x40, and gives one extra byte.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            varIntLen++;
        }
        // Clears the length marker bit; for 0x41 this leaves 1 as the most significant part.
        int value = firstByte & ~mask;
        source.readFully(buffer.data, 1, varIntLen, false);
        for (int i = 0; i < varIntLen; i++) {
            byte[] bytes2 = buffer.data;
            byte b = bytes2[i + 1];
            // Big-endian accumulation: with 0x41 followed by 0x02, the value becomes 1 * 256 + 2 =
            // 258.
            value = (b & 255) + (value << 8);
        }
        int newCount = this.count;
        // count grows by the bytes consumed, marker byte included, so 0x41 0x02 adds 2; the
        // zero-byte path returns earlier and leaves count untouched.
        this.count = newCount + varIntLen + 1;
        return value;
    }

    /**
     * Same decoding and count bookkeeping as the VarintSource overload, using the ByteReader that
     * the kind 13 constructor sets up.
     */
    public long readVarint(VarintByteReader source) {
        ByteReader buffer = (ByteReader) this.value;
        byte[] bytes = buffer.data;
        source.readFully(bytes, 0, 1, false);
        int firstByte = buffer.data[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int varIntLen = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            varIntLen++;
        }
        int value = firstByte & ~mask;
        source.readFully(buffer.data, 1, varIntLen, false);
        for (int i = 0; i < varIntLen; i++) {
            byte[] bytes2 = buffer.data;
            byte b = bytes2[i + 1];
            value = (b & 255) + (value << 8);
        }
        int newCount = this.count;
        this.count = newCount + varIntLen + 1;
        return value;
    }

    /**
     * Same decoding as the other overloads, using the InputBuffer from the kind 14 constructor.
     */
    public long readVarint(VarintInput source) {
        InputBuffer buffer = (InputBuffer) this.value;
        byte[] bytes = buffer.data;
        source.readFully(bytes, 0, 1, false);
        int firstByte = buffer.data[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int varIntLen = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            varIntLen++;
        }
        int value = firstByte & ~mask;
        source.readFully(buffer.data, 1, varIntLen, false);
        for (int i = 0; i < varIntLen; i++) {
            byte[] bytes2 = buffer.data;
            byte b = bytes2[i + 1];
            value = (b & 255) + (value << 8);
        }
        int newCount = this.count;
        this.count = newCount + varIntLen + 1;
        return value;
    }

    /**
     * Returns the char array to the shared pool in CharArrayPool, where revision tracks the pooled
     * total. An array that would bring the total to MAX_SIZE or more is dropped rather than
     * pooled.
     */
    public void releaseCharBuffer() {
        CharArrayPool config = CharArrayPool.INSTANCE;
        char[] chars = (char[]) this.value;
        // A null value throws NullPointerException here, before the pool lock is taken.
        chars.getClass();
        // Holding the pool's lock makes the limit check, the revision update and addLast one step
        // for concurrent callers.
        synchronized (config) {
            int totalSize = config.revision + chars.length;
            // The limit is 2,097,152 chars: with revision at 2,097,000, a 200-char array would
            // reach 2,097,200, so it is dropped and revision stays put.
            if (totalSize < 2 * 1024 * 1024) {
                int newSize = config.revision + chars.length;
                config.revision = newSize;
                config.store.addLast(chars);
            }
        }
    }

    /**
     * Accepts the scheme only when StringUtils.ordinal(1) is 0 and value holds no
     * KeyGenParameterSpec, recording count 1; otherwise it reports an illegal argument naming
     * either the conflict with the spec or the AES256_GCM scheme.
     */
    public void checkKeyScheme() {
        if (StringUtils.ordinal(1) == 0) {
            if (((KeyGenParameterSpec) this.value) == null) {
                this.count = 1;
                return;
            }
            BundleRestorer.throwIllegalArgument("KeyScheme set after setting a KeyGenParamSpec");
            return;
        }
        BundleRestorer.throwIllegalArgument("Unsupported scheme: ".concat("AES256_GCM"));
    }

    /**
     * Appends s to the char buffer at offset count. A null s throws at getClass; an empty s
     * returns before any growth. ensureCapacity runs first so getChars has room, and count
     * advances only after the copy, so kind 6 toString returns exactly the appended text.
     */
    public void appendString(String s) {
        s.getClass();
        int length = s.length();
        if (length == 0) {
            return;
        }
        ensureCapacity(this.count, length);
        char[] destChars = (char[]) this.value;
        int count = this.count;
        s.getChars(0, s.length(), destChars, count);
        this.count += length;
    }

    // Moves the cached index to the last entry whose key is not greater than the given key.
    public Object getValueForKey(int key) {
        // Seeks from the index cached in count: backward while the key there exceeds key, then
        // forward while the next key is still at most key, relying on SparseArray keeping keys
        // ascending. Example: keys 0, 10, 20, cached index 2, key 15: 20 exceeds 15 so the index
        // drops to 1, the next key 20 is too big, and the value for 10 is returned.
        SparseArray strategies = (SparseArray) this.value;
        // -1 is the no-cache marker set by the kind 24 constructor; the search then starts from
        // the first entry.
        if (this.count == -1) {
            this.count = 0;
        }
        while (true) {
            int index = this.count;
            // The index never goes below 0, so a key smaller than every stored key still gets the
            // first entry's value.
            if (index > 0) {
                int keyAt = strategies.keyAt(index);
                if (key < keyAt) {
                    this.count--;
                } else {
                    while (this.count < strategies.size() - 1) {
                        int nextIndex = this.count;
                        int nextKey = strategies.keyAt(nextIndex + 1);
                        if (key >= nextKey) {
                            this.count++;
                        } else {
                            break;
                        }
                    }
                    return strategies.valueAt(this.count);
                }
            } else {
                while (this.count < strategies.size() - 1) {
                    int nextIndex2 = this.count;
                    int nextKey2 = strategies.keyAt(nextIndex2 + 1);
                    if (key >= nextKey2) {
                        this.count++;
                    } else {
                        break;
                    }
                }
                return strategies.valueAt(this.count);
            }
        }
    }

    // Rolling hashes over windows of six tokens, kept in a bounded queue and written out as Base64.
    public String computeBase64Hashes(ArrayList arrayList) {
        // Lowercases every entry with Locale.US and rejoins them with newlines; splitting again
        // also breaks an entry that contains newlines into separate lines.
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            String url = (String) arrayList.get(i);
            String lower = url.toLowerCase(Locale.US);
            sb.append(lower);
            sb.append('\n');
        }
        String inputString = sb.toString();
        String[] lines = inputString.split("\n");
        int length = lines.length;
        // split drops trailing empty strings, so a non-empty list of empty entries yields no lines
        // and returns the empty string here.
        if (length == 0) {
            return "";
        }
        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream(4096);
        // Flags 10 are Base64.URL_SAFE (8) plus Base64.NO_WRAP (2), giving one unbroken line using
        // - and _ in place of + and /.
        Base64OutputStream b64Stream = new Base64OutputStream(byteArrayStream, 10);
        int maxEntries = this.count;
        // count must be at least 1 or the PriorityQueue constructor throws
        // IllegalArgumentException; the same value goes to every addHash call together with the
        // queue.
        PriorityQueue queue = new PriorityQueue(maxEntries, new ScoreComparator(28));
        for (int i2 = 0; i2 < lines.length; i2++) {
            String[] tokens = TokenSplitter.splitTokens(lines[i2], false);
            if (tokens.length != 0) {
                int windowSize = 6;
                int tsnLen = tokens.length;
                // A line of six or more tokens hashes every six-token window; a shorter line is
                // hashed once as a whole. Eight tokens give windows starting at 0, 1 and 2.
                if (tsnLen >= 6) {
                    long rollingHash = RollingHash.initialHash(tokens, windowSize);
                    String windowString = RollingHash.joinTokens(tokens, 0, 6);
                    RollingHash.addHash(maxEntries, rollingHash, windowString, 6, queue);
                    for (int startIdx = 1; startIdx < tokens.length - 5; startIdx++) {
                        int startIdx2 = startIdx - 1;
                        String prevToken = tokens[startIdx2];
                        int prevValue = TokenSplitter.tokenValue(prevToken);
                        String nextToken = tokens[startIdx + 5];
                        int nextValue = TokenSplitter.tokenValue(nextToken);
                        String newWindowStr = RollingHash.joinTokens(tokens, startIdx, 6);
                        // Rolling update modulo 1073807359 with multiplier 16785407: subtract the
                        // outgoing token's term scaled by this factor, multiply by the multiplier,
                        // then add the incoming token's term.
                        long newHash = RollingHash.powMod(5, 16785407L);
                        // Adding the modulus first keeps the difference non-negative, since the
                        // subtracted term is already reduced below it.
                        long term1 = rollingHash + 1073807359;
                        // Token values are offset by 2147483647 as longs so negative values still
                        // reduce to a non-negative residue.
                        long term2 = prevValue + 2147483647L;
                        long subtract = term1 - (term2 % 1073807359) * newHash % 1073807359;
                        long mod1 = subtract % 1073807359;
                        long mod2 = mod1 * 16785407;
                        long newHash2 = mod2 % 1073807359;
                        long term3 = nextValue + 2147483647L;
                        long mod3 = term3 % 1073807359;
                        long finalHash = (newHash2 + mod3) % 1073807359;
                        RollingHash.addHash(maxEntries, finalHash, newWindowStr, tokens.length, queue);
                        // The updated hash seeds the next window, so windows must be processed
                        // left to right.
                        rollingHash = finalHash;
                    }
                } else {
                    long hash = RollingHash.initialHash(tokens, tsnLen);
                    String windowStr = RollingHash.joinTokens(tokens, 0, tsnLen);
                    RollingHash.addHash(maxEntries, hash, windowStr, tsnLen, queue);
                }
            }
        }
        // PriorityQueue iteration is not in priority order, so hashes are written in the queue's
        // internal order; an IOException stops further writes, but the stream is still closed
        // below.
        Iterator iter = queue.iterator();
        while (true) {
            if (iter.hasNext()) {
                HashEntry entry = (HashEntry) iter.next();
                try {
                    byte[] hashBytes = ((HashPool) this.value).getHashBytes(entry.index);
                    b64Stream.write(hashBytes);
                } catch (IOException e) {
                    Log.e("HashManager", "Error while writing hash to byteStream", e);
                    break;
                }
            } else {
                break;
            }
        }
        try {
            // Closing flushes the last partial Base64 group; reading the byte array before this
            // would miss trailing output.
            b64Stream.close();
        } catch (IOException e2) {
            Log.e("HashManager", "HashManager: Unable to convert to Base64.", e2);
        }
        try {
            byteArrayStream.close();
            // Base64 output is ASCII, so the default-charset toString reproduces it exactly.
            return byteArrayStream.toString();
        } catch (IOException e3) {
            Log.e("HashManager", "HashManager: Unable to convert to Base64.", e3);
            return "";
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * count picks the operation name sent to the override service: 2 to 6 map to the named
     * operations and any other value to QUERY_PRODUCT_DETAILS_ASYNC. Any exception, including one
     * from a missing service, logs error 95/28 and reports 0 to billingCallback; the returned
     * string is the same in every case.
     */
    public String requestBillingOverride(BillingCallback billingCallback) {
        BillingClientImpl billingClient = (BillingClientImpl) this.value;
        int overrideType = this.count;
        try {
            BillingService service = billingClient.service;
            if (service == null) {
                throw null;
            }
            String packageName = billingClient.context.getPackageName();
            String methodName;
            switch (overrideType) {
                case 2:
                    methodName = "LAUNCH_BILLING_FLOW";
                    break;
                case 3:
                    methodName = "ACKNOWLEDGE_PURCHASE";
                    break;
                case 4:
                    methodName = "CONSUME_ASYNC";
                    break;
                case 5:
                    methodName = "IS_FEATURE_SUPPORTED";
                    break;
                case 6:
                    methodName = "START_CONNECTION";
                    break;
                default:
                    methodName = "QUERY_PRODUCT_DETAILS_ASYNC";
                    break;
            }
            BillingCallbackStub billingStub = new BillingCallbackStub(billingCallback);
            BinderServiceProxy proxy = (BinderServiceProxy) service;
            Parcel data = proxy.obtainParcel();
            data.writeString(packageName);
            data.writeString(methodName);
            int flags = 0;
            data.writeStrongBinder(billingStub);
            try {
                // Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, so there is no reply parcel
                // and any answer comes back through billingStub; the request parcel is recycled
                // even if transact throws.
                proxy.binder.transact(1, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Exception e) {
            billingClient.logError(95, 28, BillingErrors.SERVICE_ERROR);
            Log.w("BillingClientTesting", "An error occurred while retrieving billing override.", e);
            billingCallback.onResult(0);
        }
        return "billingOverrideService.getBillingOverride";
    }

    /**
     * Same decoding over an ExtractorInput, using the ParsableByteArray buffer; an IOException
     * from readFully reaches the caller before count is updated.
     */
    public long readVarint(ExtractorInput extractorInput) throws IOException {
        ParsableByteArray buffer = (ParsableByteArray) this.value;
        byte[] bytes = buffer.data;
        extractorInput.readFully(bytes, 0, 1, false);
        int firstByte = buffer.data[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int varIntLen = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            varIntLen++;
        }
        int value = firstByte & ~mask;
        extractorInput.readFully(buffer.data, 1, varIntLen, false);
        for (int i = 0; i < varIntLen; i++) {
            byte[] bytes2 = buffer.data;
            byte b = bytes2[i + 1];
            value = (b & 255) + (value << 8);
        }
        int newCount = this.count;
        this.count = newCount + varIntLen + 1;
        return value;
    }

    /**
     * Parses a successful non-empty body as JSON and hands it to AdManager.applyConfig together
     * with count; a non-success status, a missing body or invalid JSON is reported as
     * EmptyResponseError. The response is closed after each of these outcomes, and close failures
     * are ignored.
     */
    @Override
    public void onResponse(HttpCall call, HttpResponse httpResponse) throws IOException {
        AdManager adManager = (AdManager) this.value;
        if (httpResponse.isSuccessful()) {
            ResponseBody body = httpResponse.body;
            if (body != null) {
                String responseStr = body.string();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    adManager.applyConfig(this.count, json, true);
                } catch (JSONException e) {
                    adManager.reportError(new EmptyResponseError());
                }
                try {
                    httpResponse.close();
                    return;
                } catch (Exception e2) {
                    return;
                }
            }
            adManager.reportError(new EmptyResponseError());
            try {
                httpResponse.close();
            } catch (Exception e4) {
            }
        } else {
            adManager.reportError(new EmptyResponseError());
            try {
                httpResponse.close();
            } catch (Exception e6) {
            }
        }
    }

    /**
     * Shows the load error, logs the throwable under CommentsFragment.TAG and clears
     * loadingComments.
     */
    @Override
    public void onFailure(Call call, Throwable th) {
        CommentsFragment fragment = (CommentsFragment) this.value;
        DateFormatter dateFormatter = CommentsFragment.DATE_FORMAT;
        fragment.showLoadError();
        String tag = CommentsFragment.TAG;
        String message = th.toString();
        String failureMsg = "failure - processComments ".concat(message);
        Log.w(tag, failureMsg);
        fragment.loadingComments = false;
    }

    /**
     * On success builds a ResultWriter from the task's result and the payload bytes, sets its mode
     * from count and writes, returning TRUE; a failed task returns FALSE without reading the
     * result. A null result throws at getClass before the writer is built.
     */
    @Override
    public Object then(TaskHandle task) {
        if (task.isSuccessful()) {
            int state = this.count;
            TaskSource taskSourceWrapper = (TaskSource) this.value;
            RequestResult requestResult = (RequestResult) task.getResult();
            PayloadSource payloadSource = (PayloadSource) taskSourceWrapper.getPayload();
            byte[] bytes = payloadSource.getBytes();
            requestResult.getClass();
            ResultWriter writer = new ResultWriter(requestResult, bytes);
            writer.mode = state;
            writer.write();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Kind 6 returns the first count chars of the buffer; kinds 15 and 17 describe the major code
     * held in count and the compatible list in value; other kinds fall back to Object.toString.
     */
    @Override
    public String toString() {
        String data;
        String compatStr;
        String majorStr;
        int i = this.kind;
        int i2 = 0;
        switch (i) {
            case 6:
                char[] chars = (char[]) this.value;
                return new String(chars, 0, this.count);
            case 15:
                {
                    ImmutableIntArray immutableArray = (ImmutableIntArray) this.value;
                    ArrayList arrayCopy = new ArrayList(immutableArray.size);
                    int size = immutableArray.size;
                    while (i2 < size) {
                        Preconditions.checkIndex(i2, size);
                        int item = immutableArray.values[i2];
                        String itemStr = MimeTypes.formatCode(item);
                        arrayCopy.add(itemStr);
                        i2++;
                    }
                    majorStr = MimeTypes.formatCode(this.count);
                    compatStr = arrayCopy.toString();
                    data = "UnsupportedBrands{major=" + majorStr + ", compatible=" + compatStr + "}";
                    break;
                }
            case 17:
                {
                    ImmutableIntList immutableList = (ImmutableIntList) this.value;
                    ArrayList listCopy = new ArrayList(immutableList.size);
                    int size = immutableList.size;
                    while (i2 < size) {
                        int value = immutableList.get(i2);
                        String itemStr = BrandNames.formatBrand(value);
                        listCopy.add(itemStr);
                        i2++;
                    }
                    majorStr = BrandNames.formatBrand(this.count);
                    compatStr = listCopy.toString();
                    // 37 is the length of the fixed text "UnsupportedBrands{major=" (24) plus ",
                    // compatible=" (13).
                    int length = majorStr.length() + 37;
                    StringBuilder builder2 = new StringBuilder(ViewFinder.computeCapacity(length, 1, compatStr));
                    String resultStr = builder2.append("UnsupportedBrands{major=").append(majorStr).append(", compatible=").append(compatStr).append("}").toString();
                    data = resultStr;
                    break;
                }
            default:
                data = super.toString();
                break;
        }
        return data;
    }

    /**
     * count is the load state: 1 replaces the list, marks its first comment and shows the
     * empty-state layout if nothing came back; higher values append and send analytics event 6003.
     * A null body with an error body shows the error and empty-state layouts and logs it.
     * Restriction views are refreshed at the end either way.
     */
    @Override
    public void onResponse(Call call, ApiResponse commentsResult) {
        int loadState = this.count;
        CommentsFragment fragment = (CommentsFragment) this.value;
        Object payload = commentsResult.body;
        okhttp3.ResponseBody error = commentsResult.errorBody;
        CommentsResponse response = (CommentsResponse) payload;
        if (response != null) {
            // Nothing is applied when the fragment has no view or activity.
            if (fragment.getView() != null && fragment.getActivity() != null) {
                int totalComments = response.getCommentsCount();
                fragment.totalComments = totalComments;
                fragment.updateCommentCount();
                List<Comment> comments = response.getComments();
                // A null or empty list sets hasMoreComments to false; the empty-state layout
                // appears only on the first load, using the restricted variant when comments are
                // premium-only and the user is not premium.
                if (comments == null || comments.size() <= 0) {
                    fragment.hasMoreComments = false;
                    if (loadState == 1) {
                        Configuration config = AppConstants.appConfiguration;
                        if (config.isCommentPremiumOnly() && !ConsentUtils.isPremium()) {
                            fragment.getView().findViewById(R.id.comment_no_comment_restricted_layout).setVisibility(0);
                        } else {
                            fragment.getView().findViewById(R.id.comment_no_comment_layout).setVisibility(0);
                        }
                        fragment.getView().findViewById(R.id.comments_placeholder).setVisibility(8);
                    }
                } else {
                    if (loadState == 1) {
                        comments.get(0).setFirst(true);
                        fragment.comments = comments;
                    } else {
                        fragment.comments.addAll(comments);
                    }
                    fragment.loadingComments = false;
                    if (loadState > 1) {
                        HashMap params = new HashMap();
                        // For example, load state 3 is tracked as comments_3.
                        String value = "comments_" + loadState;
                        params.put("value", value);
                        int actionId = 6003;
                        Analytics2.trackEvent(fragment.getActivity(), actionId, params);
                    }
                    fragment.getView().findViewById(R.id.comments_placeholder).setVisibility(8);
                    fragment.getView().findViewById(R.id.comments_layout).setVisibility(0);
                }
                fragment.rebuildItems();
            }
        } else {
            // With neither a body nor an error body, only loadingComments is reset.
            if (error != null) {
                DateFormatter dateFormatter = CommentsFragment.DATE_FORMAT;
                fragment.showLoadError();
                Configuration config2 = AppConstants.appConfiguration;
                if (!config2.isCommentPremiumOnly() || ConsentUtils.isPremium()) {
                    fragment.getView().findViewById(R.id.comment_no_comment_layout).setVisibility(0);
                } else {
                    fragment.getView().findViewById(R.id.comment_no_comment_restricted_layout).setVisibility(0);
                }
                fragment.getView().findViewById(R.id.comments_placeholder).setVisibility(8);
                String tag3 = CommentsFragment.TAG;
                String errorStr = error.toString();
                String failureMsg2 = "failure - processComments ".concat(errorStr);
                Log.w(tag3, failureMsg2);
            }
            fragment.loadingComments = false;
        }
        DateFormatter dateFormatter2 = CommentsFragment.DATE_FORMAT;
        fragment.updateRestrictionViews();
    }

    /**
     * Kind 19 ignores failures; other kinds log them through the SdkRuntime logger.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 19:
                break;
            default:
                SdkRuntime arManager = SdkRuntime.INSTANCE;
                Logger logger = arManager.logger;
                logger.error("BufferingUrlPinger.attributionReportingManager", th);
                break;
        }
    }

    /**
     * Kind 19 records the event name for count with the current time; other kinds treat data as a
     * URL for the UrlBatchLoader in value.
     */
    @Override
    public void onSuccess(Object data) {
        switch (this.kind) {
            case 19:
                int eventType = this.count;
                String eventName = EventNames.nameForCode(eventType);
                SdkRuntime arManager = SdkRuntime.INSTANCE;
                arManager.getClass();
                long time = System.currentTimeMillis();
                HeaderTextsBinding componentBinding = (HeaderTextsBinding) this.value;
                ((EventRecorder) componentBinding.texts).record(time, eventName);
                break;
            default:
                UrlBatchLoader batchLoader = (UrlBatchLoader) this.value;
                String responseUrl = (String) data;
                int retryCount = this.count;
                RequestSettings config = batchLoader.settings;
                boolean useQueue = config.deferred;
                // Without deferral, the URL is loaded right away with the loader's options and
                // listener.
                if (!useQueue) {
                    AuthProvider loader = batchLoader.loader;
                    ResponseListener urlListener = batchLoader.listener;
                    RequestSettings urlSettings = batchLoader.settings;
                    CacheOptions sessionId = urlSettings.options;
                    loader.load(responseUrl, sessionId, urlListener, null);
                    break;
                } else {
                    FieldHolder scheduler = batchLoader.scheduler;
                    UserSession userSession = batchLoader.session;
                    String userId = userSession.userId;
                    SdkRuntime arManager2 = SdkRuntime.INSTANCE;
                    arManager2.getClass();
                    long currentTime = System.currentTimeMillis();
                    // A deferred URL is wrapped with the session's user id, the current time and
                    // count, then posted to the scheduler's provider; a null provider throws
                    // NullPointerException.
                    UrlRecord record = new UrlRecord(userId, responseUrl, currentTime, retryCount);
                    UrlProvider provider = scheduler.value;
                    if (provider != null) {
                        provider.post(new ReflectArg(15, provider, record));
                        break;
                    } else {
                        throw null;
                    }
                }
        }
    }
}
