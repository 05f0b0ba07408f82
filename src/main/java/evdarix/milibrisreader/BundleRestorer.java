/*
 * Implements several unrelated factory and callback interfaces in one class, and the type field
 * decides what each method does; the TYPE_ constants are shared preset instances. fromBundle and
 * createFromBundle rebuild track groups, group arrays, overrides and per-group statuses from
 * Bundles, and fill absent lists and arrays with empty or zero-filled defaults. apply pulls a byte
 * array out of its input, create builds a data transport factory, createExtractors returns a
 * single extractor, and the static helpers only throw formatted exceptions. Each method reads type
 * only in its own switch, so a value that none of its cases names falls to that method's default.
 */
package evdarix.milibrisreader;

import android.content.res.Configuration;
import android.os.Bundle;

import com.google.firebase.datatransport.TransportRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class BundleRestorer implements InstanceFactory, BundleFactory, MappingFunction, FailureListener, BundleCreator.FromBundle, ServiceCallback, ExtractorSetFactory {
    public static final BundleRestorer TYPE_9 = new BundleRestorer(9);
    public static final BundleRestorer TYPE_10 = new BundleRestorer(10);
    public static final BundleRestorer TYPE_11 = new BundleRestorer(11);
    public static final BundleRestorer TYPE_12 = new BundleRestorer(12);
    public static final BundleRestorer TYPE_13 = new BundleRestorer(13);
    /**
     * Chooses a branch in fromBundle, apply, createFromBundle and create, and one instance answers
     * all of them with this single value.
     */
    public final int type;

    /**
     * fontWeightAdjustment exists on Configuration only from API level 31, so callers must check
     * the platform version first.
     */
    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    /**
     * Always throws, so a call never returns normally.
     */
    public static void preventInstantiation() {
        throw new AssertionError();
    }

    /**
     * The code is narrowed to a char for the message, so 65 prints as A.
     */
    public static void throwWriteIndexError(int character, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwWriteIndexErrorLong(int character, long index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwUtf8LengthOverflow(long length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }

    /**
     * Builds the message from obj.toString(), so a null argument raises NullPointerException
     * before the intended exception.
     */
    public static void throwIllegalState(Object obj) {
        throw new IllegalStateException(obj.toString());
    }

    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwFormattedIndexError(String str, Object[] objArr) {
        throw new ArrayIndexOutOfBoundsException(String.format(str, objArr));
    }

    public static void throwIndexWriteErrorInt(int character, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    @Override
    public BundleResult fromBundle(Bundle bundle) {
        switch (this.type) {
            case 1:
                ArrayList arrayList = bundle.getParcelableArrayList(MediaTrackGroup.FIELD_TRACKS);
                // A missing track list becomes an empty group rather than an error, and a missing
                // id takes the default passed to getString.
                ImmutableItemList collection = arrayList == null ? RegularItemList.EMPTY : BundleListHelper.fromBundleList(TrackFormat.CREATOR, arrayList);
                return new MediaTrackGroup(bundle.getString(MediaTrackGroup.FIELD_ID, ""), (TrackFormat[]) collection.toArray(new TrackFormat[0]));
            case 2:
                ArrayList arrayList2 = bundle.getParcelableArrayList(MediaTrackGroupArray.FIELD_KEY);
                // Without the list key, the no-argument constructor is used instead of converting
                // an empty list.
                return arrayList2 == null ? new MediaTrackGroupArray() : new MediaTrackGroupArray((MediaTrackGroup[]) BundleListHelper.fromBundleList(MediaTrackGroup.CREATOR::fromBundle, arrayList2).toArray(new MediaTrackGroup[0]));
            default:
                MediaTrackGroup trackGroup = (MediaTrackGroup) MediaTrackGroup.CREATOR.fromBundle(bundle.getBundle(TrackGroupState2.FIELD_GROUP));
                int[] intArray = bundle.getIntArray(TrackGroupState2.FIELD_ADAPTIVE);
                // The group's length sizes the fallbacks: for a three-track group, a missing
                // adaptive array becomes {0, 0, 0} and a missing supported array becomes three
                // false values. Selected defaults to false.
                int i = trackGroup.length;
                return new TrackGroupState2(new TrackGroupInfo(trackGroup.id, trackGroup.formats), bundle.getBoolean(TrackGroupState2.FIELD_SELECTED, false), com.google.common.base.MoreObjects.firstNonNull(intArray, new int[i]), com.google.common.base.MoreObjects.firstNonNull(bundle.getBooleanArray(TrackGroupState2.FIELD_SUPPORTED), new boolean[i]));
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 4:
                // Type 4 unwraps a BytesHolder. Every other type expects obj to already be a byte
                // array and throws ClassCastException otherwise.
                return ((BytesHolder) obj).bytes;
            default:
                return (byte[]) obj;
        }
    }

    @Override
    public BundleValue createFromBundle(Bundle bundle) {
        int i = 0;
        switch (this.type) {
            case 0: {
                FormatCreator creator = TrackFormat.CREATOR;
                // Keys are base-36 renderings of small ints, so 0, 1, 2 and 3 become the strings
                // "0" to "3"; every case below uses this scheme.
                ArrayList arrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableItemList empty = RegularItemList.EMPTY;
                ImmutableItemList formats = arrayList != null ? BundleListHelper.fromBundleList(creator, arrayList) : empty;
                return new TrackGroupInfo((TrackFormat[]) formats.toArray(new TrackFormat[0]));
            }
            case 3: {
                ArrayList arrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableItemList empty = RegularItemList.EMPTY;
                ImmutableItemList groups = arrayList != null ? BundleListHelper.fromBundleList(TrackGroupInfo.CREATOR, arrayList) : empty;
                return new TrackGroupInfoArray((TrackGroupInfo[]) groups.toArray(new TrackGroupInfo[0]));
            }
            case 5: {
                ArrayList arrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                RegularItemList overrides = RegularItemList.EMPTY;
                if (arrayList != null) {
                    overrides = BundleListHelper.fromBundleList(TrackOverride.CREATOR, arrayList);
                }
                PairBuilder builder = new PairBuilder(4, 9);
                for (; i < overrides.count; i++) {
                    TrackOverride override = (TrackOverride) overrides.get(i);
                    // Files each override under its own group before the map is built.
                    builder.put(override.group, override);
                }
                return new TrackOverrides(builder.build(true));
            }
            case 6: {
                Bundle groupBundle = bundle.getBundle(Integer.toString(0, 36));
                // Fails fast with NullPointerException when key "0" is absent, because the group
                // is required here.
                groupBundle.getClass();
                FormatCreator creator = TrackFormat.CREATOR;
                ArrayList arrayList = groupBundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableItemList empty = RegularItemList.EMPTY;
                ImmutableItemList formats = arrayList != null ? BundleListHelper.fromBundleList(creator, arrayList) : empty;
                TrackGroupInfo group = new TrackGroupInfo((TrackFormat[]) formats.toArray(new TrackFormat[0]));
                int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
                // Without track indices under "1", the single-argument constructor is used;
                // otherwise the ints are wrapped as a List.
                return intArray == null ? new TrackOverride(group) : new TrackOverride(group, com.google.common.primitives.Ints.asList(intArray));
            }
            default: {
                Bundle groupBundle = bundle.getBundle(Integer.toString(0, 36));
                TrackGroupInfo group;
                if (groupBundle == null) {
                    group = null;
                } else {
                    FormatCreator creator = TrackFormat.CREATOR;
                    ArrayList arrayList = groupBundle.getParcelableArrayList(Integer.toString(0, 36));
                    List empty = RegularItemList.EMPTY;
                    List formats = arrayList != null ? BundleListHelper.fromBundleList(creator, arrayList) : empty;
                    group = new TrackGroupInfo((TrackFormat[]) formats.toArray(new TrackFormat[0]));
                }
                // group stays null when key "0" is absent, so this call throws
                // NullPointerException; a status always needs a group.
                group.getClass();
                int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
                int length = group.length;
                int[] trackSupport = com.google.common.base.MoreObjects.firstNonNull(intArray, new int[length]);
                // Track type falls back to -1 when key "2" is missing, and the two arrays fall
                // back to zero-filled ones of the group's length.
                int trackType = bundle.getInt(Integer.toString(2, 36), -1);
                boolean[] trackSelected = com.google.common.base.MoreObjects.firstNonNull(bundle.getBooleanArray(Integer.toString(3, 36)), new boolean[length]);
                return new TrackGroupStatus(group, trackSupport, trackType, trackSelected);
            }
        }
    }

    /**
     * Ignores the failure: nothing is logged, rethrown or retried.
     */
    @Override
    public void onFailure(Exception exc) {
    }

    @Override
    public void onFailure2(Exception exc) {
    }

    @Override
    public MediaExtractor[] createExtractors() {
        // Each call builds one new extractor whose subtitle parser factory is the Media3
        // UNSUPPORTED one.
        return new MediaExtractor[]{new ExtractorNode(1, 1, androidx.media3.extractor.text.SubtitleParser.Factory.UNSUPPORTED, new TimestampHolder(0L), new ExtractorMapping(0, 1, RegularItemList.EMPTY))};
    }

    @Override
    public Object create(ComponentRegistry4 container) {
        // Type 16 targets the standard CCT destination; 17 and every other type use the legacy
        // one.
        switch (this.type) {
            case 16:
                return transportFactory(container, com.google.android.datatransport.cct.CCTDestination.INSTANCE);
            case 17:
                return transportFactory(container, com.google.android.datatransport.cct.CCTDestination.LEGACY_INSTANCE);
            default:
                return transportFactory(container, com.google.android.datatransport.cct.CCTDestination.LEGACY_INSTANCE);
        }
    }

    /** The transport factory TransportRegistrar's components build: the runtime set up, then a factory for the destination. */
    private static Object transportFactory(ComponentRegistry4 container, com.google.android.datatransport.cct.CCTDestination destination) {
        // The runtime is initialized with the Context taken from the container before getInstance,
        // which needs that setup to hand out factories.
        com.google.android.datatransport.runtime.TransportRuntime.initialize((android.content.Context) container.getInstance(android.content.Context.class));
        return com.google.android.datatransport.runtime.TransportRuntime.getInstance().newFactory(destination);
    }

    public BundleRestorer(int i) {
        this.type = i;
    }
}
