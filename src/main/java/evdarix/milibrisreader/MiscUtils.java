/*
 * Static helpers with no shared state, grouped loosely. Several build strings by appending to a
 * caller's StringBuilder and returning its whole contents. Others fold values into running hashes,
 * name small integer codes, or parse JSON numbers from a Gson JsonReader. The rest release
 * resources, apply a visibility state to a fragment view, check FIPS mode, or copy Map values into
 * a Bundle. Each method stands alone, except that readNumber reuses parseLenientDouble.
 * isTerminalState accepts three of the codes that workStateName names.
 */
package evdarix.milibrisreader;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class MiscUtils {
    // Returns the value whose known digest matches the digest of the input, or 47 when none does
    public static int matchKnownDigest(String str) {
        // A null or empty digest skips the search and falls through to the final return.
        String digest = Hashing.hexDigest(str);
        if (!TextUtils.isEmpty(digest)) {
            // Tries each value yielded by StringUtils.enumValues(47) in order and returns the
            // first whose known digest matches.
            for (int i : StringUtils.enumValues(47)) {
                String knownDigest;
                switch (i) {
                    case 1:
                        knownDigest = "e214573905d30571c95cc1c6c2f687070e8e600898c9427a49df44b71618cc81";
                        break;
                    case 2:
                        knownDigest = "778555daab4a5e0ead751cf45366200c93662d2f4bb7ecf5fe2d774906acc1a5";
                        break;
                    case 3:
                        knownDigest = "a9aa41c77f240f438384e281dd01fdb3d9aa7fb2881d4810fa4ba20713fcfd49";
                        break;
                    case 4:
                        knownDigest = "baa0d06e00b28b527c5f84f73213da12d420f3d9b858101da6ac49a614b71190";
                        break;
                    case 5:
                        knownDigest = "df2b722f53e22476ad77d0517b24f14af2489d0ec359b323a4ffc43058403e01";
                        break;
                    case 6:
                        knownDigest = "c18e6c7f9ce9dedba8a8cbb9e8b245ca0912945611282c140c549f55406a91db";
                        break;
                    case 7:
                        knownDigest = "d52915a2594ff3f5e41445278ebdafa0683df56fb41cdfaab9644ecba67210ef";
                        break;
                    case 8:
                        knownDigest = "bbb39450acad7c6f9972cac101043a8d6ce599b9fe77832310c4e4486c3db62b";
                        break;
                    case 9:
                        knownDigest = "5b0307b74e96de861cd3fe6fb734d5ca914740e9308eaadad505ce654e2c73ad";
                        break;
                    case 10:
                        knownDigest = "b8c5df6a3342d5f87d7db08263f9549c276b74ad01d70dbf12ff8a5da20d2eb8";
                        break;
                    case 11:
                        knownDigest = "0f8b6eedac0128b2ed3b5709662b496665f4b94994ea722011bcb05854dba1a1";
                        break;
                    case 12:
                        knownDigest = "4957751df3ad5a6954cfd868ed8f1e3a13bf2fcd15601b55c807134644e94574";
                        break;
                    case 13:
                        knownDigest = "85026e0729d8bbf1bccc6269f9cf7ab9772b90ad5753ac29b6fa6ea96c9f977a";
                        break;
                    case 14:
                        knownDigest = "0337a08271785f216907d68a5b6da8d8bcb39bd10cec37dd9f84db85cc80509f";
                        break;
                    case 15:
                        knownDigest = "3d9ab0dd2e243c00f37ee0441fd1cb9846dcf74a9c896d37582107c8fe4e4a03";
                        break;
                    case 16:
                        knownDigest = "7197a39376918d849008c03c3e5fa205c5399d749f160d2c2c537c229c852cd1";
                        break;
                    case 17:
                        knownDigest = "0656ab3f363fc9ff34b6d5253151e7afae74ffceed7c01763d6ef09bdfc6c7e6";
                        break;
                    case 18:
                        knownDigest = "6ce1d5a5c8c86c76fba8e2f91d51e9bc64d236058a1bc5dbeafbffb73bcbd6e0";
                        break;
                    case 19:
                        knownDigest = "bfdc237e067ce80b93351469888bc2d2c8e255d5dc53a5d4505ce086fe01aa7b";
                        break;
                    case 20:
                        knownDigest = "1ff00acf4d101b7d3a85ccbbbb832bf4a412e63b48c8877b1ee88c9f6840548b";
                        break;
                    case 21:
                        knownDigest = "7608fa0fa18cdf9a3fc377c32849d300f060b8c31acdf78a6bbd1c4cc77628fa";
                        break;
                    case 22:
                        knownDigest = "ab439837c2e5d357fc8704c8650499f1e45892880a72e20cf9d5e1bd67887e36";
                        break;
                    case 23:
                        knownDigest = "c1958009c7d582dd3c95d7827787e463bc33ffb9e605b3a44b7a53d1e28df198";
                        break;
                    case 24:
                        knownDigest = "52a74ae3a18de3335d4dd38c5e3d492ef5e90f99d6a18b308a55dc49c65b2da4";
                        break;
                    case 25:
                        knownDigest = "2605f3ee718aef90f2569a596b000f7ae64572697bc99a440437ab0d9fb890ba";
                        break;
                    case 26:
                        knownDigest = "eb25709fe1f996997985d8335012b85238395bde49e0e74d8b2f4fab38312c8e";
                        break;
                    case 27:
                        knownDigest = "80e8316f0af99bb5d5466022fcc3467ac1faf6760a22f5192b956c095f702859";
                        break;
                    case 28:
                        knownDigest = "a9d5eaa6f5b73f27bb4b1f623a149293e9b10a132cea57f3d23021160e86ebb3";
                        break;
                    case 29:
                        knownDigest = "0c050a0a00dea283e931b42bf81a5ebd13b1da8a005b3d574586541e7d6080dc";
                        break;
                    case 30:
                        knownDigest = "e8d8dbe881ffc5e474f557d70030f2519ea1e587bb6e94bce806906da0b430c9";
                        break;
                    case 31:
                        knownDigest = "2215209153b33ad01deb80c1bdbb6bbeb873d227fcf4d306d1294da1eb0cb812";
                        break;
                    case 32:
                        knownDigest = "bc9b945d20c41c760f74e355728463cc4f12894512a024554363801d7fe791e5";
                        break;
                    case 33:
                        knownDigest = "a9d6328bb85a51275fbaac352afc49738a108da1162fac197ae66e0049247f2e";
                        break;
                    case 34:
                        knownDigest = "0d0e355a48580a61511cf2a770f88c3902b7198273dc3c1540e60c25577add85";
                        break;
                    case 35:
                        knownDigest = "b8ceef780f64d1f1ae5eb0b603833aa6865861702d0bdd72ac5f01fa4cd6b5e5";
                        break;
                    case 36:
                        knownDigest = "60078ccbd999a21c26dac5eb890bb73d4e766dd51f2aeb410c624e9fcd4aaf72";
                        break;
                    case 37:
                        knownDigest = "294d53ae5964af6cdb096e875c2d1f02e81f94e1ecde6ff02c86630e86f7cc11";
                        break;
                    case 38:
                        knownDigest = "69dbf82b81a594ed74d41ee1fb64ad69cb007d268c0c3d71a4d9d8d0e27bb77b";
                        break;
                    case 39:
                        knownDigest = "21651e1bac42b3c2dfb6aebc255d6c3f9052ca2a9f30bba87f78fb6baa0ea6ee";
                        break;
                    case 40:
                        knownDigest = "69e2341d68b930ea32914b273a14b8eaec06b73224bf6bc13e885163896efbc4";
                        break;
                    case 41:
                        knownDigest = "d783f62301559f0d041d7b68612d52303a7d9d8b5a91d7490df5206028ee82f6";
                        break;
                    case 42:
                        knownDigest = "299c3f78cc6672db5b1546695b1a79f5478646585735bcf14eb9d17d39f6e6d2";
                        break;
                    case 43:
                        knownDigest = "014f036a9bcccbc26e2c4edb0302f2bd59258efde6a5af58873dc62c256de846";
                        break;
                    case 44:
                        knownDigest = "f082ac7df0ded8bf7c0a4bf01432c01f77e10b2a681a34e545f3c35fc1590aef";
                        break;
                    case 45:
                        knownDigest = "23a87117f9b09572c6bf8dde84ce2bd4f893ec8f08663f03809cff516bf04f94";
                        break;
                    case 46:
                        knownDigest = "dd28d7d2c9f53ba36017ec249b60236bce22480e034c0c9bf048875d52b5fa88";
                        break;
                    case 47:
                        knownDigest = "0";
                        break;
                    default:
                        // A value outside 1–47 hits throw null, which raises a
                        // NullPointerException.
                        throw null;
                }
                // Both sides are lower-cased, so a digest in upper-case hex still matches.
                if (knownDigest.toLowerCase().equals(digest.toLowerCase())) {
                    return i;
                }
            }
        }
        return 47;
    }

    /**
     * The string comes first and the number after, so concatWithInt(7, "id") gives "id7".
     */
    public static String concatWithInt(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * Appends to the caller's builder and returns everything in it, including any text that was
     * already there.
     */
    public static String appendStringIntString(StringBuilder sb, String str, int i, String str2) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * getCanonicalName returns null for anonymous and local classes, and StringBuilder then
     * appends the text null.
     */
    public static String appendClassName(Class cls, StringBuilder sb) {
        sb.append(cls.getCanonicalName());
        return sb.toString();
    }

    /**
     * Releases a resource according to its runtime type, checking the types in order. A null
     * argument matches no instanceof test and ends in the IllegalArgumentException, whose message
     * reads "Unsupported type null".
     */
    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            // The shared common pool is compared by identity and is never shut down here.
            ExecutorService commonPool = ForkJoinPool.commonPool();
            if (executorService != commonPool) {
                boolean terminated = executorService.isTerminated();
                if (!terminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day slices until termination. The first interrupt escalates to
                    // shutdownNow; later interrupts are absorbed and waiting continues.
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // Restores the interrupt status absorbed by the loop so the caller can still
                    // see it.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
            return;
        }
        if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
            return;
        }
        throw new IllegalArgumentException("Unsupported type " + autoCloseable);
    }

    public static void applyVisibilityState(int i, View view, ViewGroup viewGroup) {
        ViewParent parent;
        ViewParent parent2;
        // The getClass calls serve as null checks, throwing NullPointerException before any
        // logging or view change.
        view.getClass();
        viewGroup.getClass();
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Calling apply state");
        }
        // The StringUtils.ordinal result selects the action. 0 detaches the view, 1 makes it
        // VISIBLE, 2 GONE and 3 INVISIBLE; any other result does nothing.
        int state = StringUtils.ordinal(i);
        if (state != 0) {
            if (state == 1) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                parent2 = view.getParent();
                ViewGroup viewGroup2 = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
                // A view with no ViewGroup parent is added to the given container before being
                // shown. A view already under some ViewGroup stays there, even if that parent is
                // not viewGroup.
                if (viewGroup2 == null) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + viewGroup);
                    }
                    viewGroup.addView(view);
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            if (state == 2) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            }
            if (state != 3) {
                return;
            }
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(View.INVISIBLE);
            return;
        }
        // State 0 removes the view from its own ViewGroup parent, which need not be viewGroup. A
        // view without such a parent is left alone.
        parent = view.getParent();
        ViewGroup viewGroup3 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup3 != null) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup3);
            }
            viewGroup3.removeView(view);
        }
    }

    /**
     * Returns true whenever FIPS mode is off. When it is on, the answer comes from Conscrypt's
     * isBoringSslFIPSBuild, called by reflection. Any exception there, such as the class being
     * absent, is logged and counted as false.
     */
    public static boolean isFipsBuild(int i) {
        if (FipsMode.isEnabled()) {
            Boolean bool;
            try {
                bool = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                FipsMode.logger.info("Conscrypt is not available or does not support checking for FIPS build.");
                bool = Boolean.FALSE;
            }
            if (!bool) {
                return false;
            }
        }
        return true;
    }

    /** The prefix followed by the number, for log messages. */
    public static String withPrefix(int i, String prefix) {
        return prefix + i;
    }

    /**
     * Adds i2 and i3 to the size that CodedOutputStream.computeUInt32Size reports for i; the
     * result is a size sum, not a hash.
     */
    public static int sumHashes(int i, int i2, int i3) {
        return CodedOutputStream.computeUInt32Size(i) + i2 + i3;
    }

    /**
     * Parses with Double.valueOf, so text such as "NaN" or "1e999" (which becomes Infinity)
     * parses. Such values are returned only by a lenient reader; a strict reader raises
     * MalformedJsonException. Unparseable text becomes an HttpStatusException with code 11 and the
     * reader's previous path.
     */
    public static Double parseLenientDouble(JsonReader jsonReader, String str) throws MalformedJsonException {
        try {
            Double d = Double.valueOf(str);
            if ((d.isInfinite() || d.isNaN()) && !jsonReader.isLenient()) {
                throw new MalformedJsonException("JSON forbids NaN and infinities: " + d + "; at path " + jsonReader.getPreviousPath());
            }
            return d;
        } catch (NumberFormatException e) {
            throw new HttpStatusException(11, StringUtils.builderOf("Cannot parse ", str, "; at path ").append(jsonReader.getPreviousPath()).toString(), e);
        }
    }

    /**
     * Integer.hashCode(i) is i itself, so the result is (i + i2) * i3; for example hashCombine(5,
     * 10, 31) = 465. Overflow wraps silently.
     */
    public static int hashCombine(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    /**
     * Accepts 3, 4 and 6, the codes that workStateName calls SUCCEEDED, FAILED and CANCELLED.
     * ENQUEUED, RUNNING, BLOCKED and unknown codes give false.
     */
    public static boolean isTerminalState(int i) {
        if (i != 3 && i != 4) {
            if (i != 6) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does not consult Conscrypt, unlike isFipsBuild; it is true exactly when FIPS mode is off.
     */
    public static boolean isNotFipsBuild(int i) {
        return !FipsMode.isEnabled();
    }

    /**
     * Chooses the parse strategy from the code. 1 reads a double, 2 keeps the raw text in a
     * StringNumber, and 3 picks a Long or a double. Any other code parses with
     * NumberParsing.parseDecimal.
     */
    public static Number readNumber(int i, JsonReader jsonReader) throws IOException {
        if (i == 1) {
            return jsonReader.nextDouble();
        }
        if (i == 2) {
            return new StringNumber(jsonReader.nextString());
        }
        if (i == 3) {
            // Long when the text has no decimal point and fits, double otherwise
            String value = jsonReader.nextString();
            Number number;
            if (value.indexOf('.') >= 0) {
                number = parseLenientDouble(jsonReader, value);
            } else {
                try {
                    number = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    number = parseLenientDouble(jsonReader, value);
                }
            }
            return number;
        }
        String next = jsonReader.nextString();
        try {
            // A NumberFormatException from parseDecimal is rethrown as the same
            // HttpStatusException shape that parseLenientDouble uses.
            return NumberParsing.parseDecimal(next);
        } catch (NumberFormatException e) {
            throw new HttpStatusException(11, StringUtils.builderOf("Cannot parse ", next, "; at path ").append(jsonReader.getPreviousPath()).toString(), e);
        }
    }

    /**
     * Integer division truncates before the offset is added, then the floor applies. For example,
     * (10, 3, 4, 1, 5) gives 30/4 = 7, plus 1 is 8, and max(8, 5) = 8. An i3 of zero throws
     * ArithmeticException, and i * i2 can overflow.
     */
    public static int scaleClamped(int i, int i2, int i3, int i4, int i5) {
        return Math.max(((i * i2) / i3) + i4, i5);
    }

    /**
     * The string comes first and the Uri's text after; a null Uri appends the text null.
     */
    public static String concatUri(Uri uri, String str) {
        return new StringBuilder(str).append(uri).toString();
    }

    /**
     * Stores str2 under key str, then returns the text of a different map entry. A missing str3
     * entry throws NullPointerException after the bundle has already been changed.
     */
    public static String putAndGetString(Bundle bundle, String str, String str2, Map map, String str3) {
        bundle.putString(str, str2);
        return map.get(str3).toString();
    }

    public static String appendWithChar(StringBuilder sb, String str, char c2) {
        sb.append(str);
        sb.append(c2);
        return sb.toString();
    }

    /**
     * Codes 1–6 map to work states; any other code returns the four-letter string "null", not a
     * null reference.
     */
    public static String workStateName(int i) {
        switch (i) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                return "null";
        }
    }

    /**
     * 1 is FILL and 2 is FIT; any other code gives the string "null".
     */
    public static String fitModeName(int i) {
        return i != 1 ? i != 2 ? "null" : "FIT" : "FILL";
    }

    /**
     * 1 is NONE, 2 ADDING and 3 REMOVING; anything else gives the string "null".
     */
    public static String operationTypeName(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "REMOVING" : "ADDING" : "NONE";
    }

    /**
     * Unlike the other name lookups, an unknown code here throws a NullPointerException through
     * throw null instead of returning a string.
     */
    public static String adEventName(int i) {
        if (i == 1) {
            return "didShow";
        }
        if (i == 2) {
            return "didLoad";
        }
        if (i == 3) {
            return "didClick";
        }
        if (i == 4) {
            return "didRemoveBanner";
        }
        if (i == 5) {
            return "loadDidFail";
        }
        throw null;
    }

    /**
     * Counts decimal characters of j, including a minus sign, and adds i. For example, (2, -150)
     * gives "-150".length() 4 + 2 = 6.
     */
    public static int digitCountPlus(int i, long j) {
        return String.valueOf(j).length() + i;
    }

    /**
     * Like the other append helpers, it returns the builder's full contents, not just the appended
     * part.
     */
    public static String appendLong(long j, String str, StringBuilder sb) {
        sb.append(str);
        sb.append(j);
        return sb.toString();
    }

    /**
     * Codes 1–4 map to REMOVED, VISIBLE, GONE and INVISIBLE; any other code gives the string
     * "null".
     */
    public static String visibilityName(int i) {
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "INVISIBLE" : "GONE" : "VISIBLE" : "REMOVED";
    }

    /**
     * Registers a new ListenerWrapper around the listener, not the listener itself.
     */
    public static void registerListener(Listener listener, ListenerRegistry registry) {
        registry.addListener(new ListenerWrapper(listener));
    }

    /**
     * Color.rgb packs the channels with full alpha, so (255, 0, 0) stores 0xFFFF0000. Channels are
     * expected in 0–255.
     */
    public static void putColor(int i, int i2, int i3, HashMap hashMap, String str) {
        hashMap.put(str, Color.rgb(i, i2, i3));
    }

    /**
     * Copies the text of map entry str into the bundle under str2; a missing entry throws
     * NullPointerException.
     */
    public static void putMapValue(Map map, String str, Bundle bundle, String str2) {
        bundle.putString(str2, map.get(str).toString());
    }

    /**
     * Computes (str.hashCode() + i) * i2. A null str throws NullPointerException, unlike
     * hashWithString, which treats null as 0.
     */
    public static int combineStringHash(int i, int i2, String str) {
        return (str.hashCode() + i) * i2;
    }

    /**
     * Copies one map entry into the bundle, then returns the text of a second entry. Either key
     * being absent throws NullPointerException, and the bundle may already be changed when the
     * second lookup fails.
     */
    public static String copyMapValueToBundle(Map map, String str, Bundle bundle, String str2, String str3) {
        bundle.putString(str2, map.get(str).toString());
        return map.get(str3).toString();
    }

    /**
     * Computes exactly what sumHashes computes: the computeUInt32Size value for i plus i2 and i3.
     */
    public static int sumHashZzack(int i, int i2, int i3) {
        return CodedOutputStream.computeUInt32Size(i) + i2 + i3;
    }

    /**
     * The order is str, i, str2, i2. For example, (3, 4, "w=", ",h=", empty builder) gives
     * "w=3,h=4".
     */
    public static String buildKeyedString(int i, int i2, String str, String str2, StringBuilder sb) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
        return sb.toString();
    }

    /** Folds a string's hash into a running hash: (hash + s.hashCode()) * multiplier, null adding 0. */
    public static int hashWithString(int hash, int multiplier, String s) {
        return (hash + (s == null ? 0 : s.hashCode())) * multiplier;
    }

    /** Folds an int into a running hash: (hash + value) * multiplier. */
    public static int hashWithInt(int value, int hash, int multiplier) {
        // The value comes first in the argument list, but it is added to the hash; hashWithInt(7,
        // 1, 31) = (1 + 7) * 31 = 248.
        return (hash + value) * multiplier;
    }
}
