/*
 * Holds the playback settings of one media item, with equality and hashing based on the value of
 * every stored field. It is bundle-serializable: its field keys are base-36 strings and its
 * BUNDLE_CREATOR is a BundleCreator of kind 18.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import androidx.media3.common.util.Util;

import java.util.List;

public final class MediaItemConfig implements BundleSerializable {
    public static final String FIELD_KEY_0;
    public static final String FIELD_KEY_1;
    public static final String FIELD_KEY_2;
    public static final String FIELD_KEY_3;
    public static final String FIELD_KEY_4;
    public static final String FIELD_KEY_5;
    public static final String FIELD_KEY_6;
    public static final BundleCreator BUNDLE_CREATOR;
    public final Uri uri;
    public final String mimeType;
    public final DrmConfig drmConfig;
    public final AdsConfig advertConfig;
    public final List streamKeys;
    public final String customCacheKey;
    public final ImmutableList2 subtitleConfigs;
    public final Object tag;

    static {
        int sdkInt = Util.SDK_INT;
        // Integer.toString in radix 36 turns 0 through 6 into the one-character keys "0" through
        // "6".
        FIELD_KEY_0 = Integer.toString(0, 36);
        FIELD_KEY_1 = Integer.toString(1, 36);
        FIELD_KEY_2 = Integer.toString(2, 36);
        FIELD_KEY_3 = Integer.toString(3, 36);
        FIELD_KEY_4 = Integer.toString(4, 36);
        FIELD_KEY_5 = Integer.toString(5, 36);
        FIELD_KEY_6 = Integer.toString(6, 36);
        BUNDLE_CREATOR = new BundleCreator(18);
    }

    /**
     * No argument is checked here. The subtitle loop, equals and hashCode all dereference uri,
     * streamKeys or subtitleConfigs, so those must not be null.
     */
    public MediaItemConfig(Uri uri, String mimeType, DrmConfig drmConfig, AdsConfig advertConfig, List streamKeys, String customCacheKey, ImmutableList2 subtitleConfigs, Object tag) {
        super();
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfig = drmConfig;
        this.advertConfig = advertConfig;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitleConfigs = subtitleConfigs;
        ImmutableListBuilder builder = new ImmutableListBuilder();
        int i;
        for(i = 0; i < subtitleConfigs.size(); ++i) {
            SubtitleConfig config = (SubtitleConfig)subtitleConfigs.get(i);
            SubtitleBuilder entry = new SubtitleBuilder();
            entry.uri = config.uri;
            entry.mimeType = config.mimeType;
            entry.language = config.language;
            entry.selectionFlags = config.selectionFlags;
            entry.roleFlags = config.roleFlags;
            entry.label = config.label;
            entry.id = config.id;
            builder.add(new SubtitleEntry(entry));
        }

        builder.build();
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof MediaItemConfig)) {
            return false;
        }

        MediaItemConfig config = (MediaItemConfig)other;
        // uri, streamKeys and subtitleConfigs are compared with equals directly. The other five
        // fields go through Util.areEqual, so two nulls count as equal.
        return this.uri.equals(config.uri) && Util.areEqual(this.mimeType, config.mimeType) && Util.areEqual(this.drmConfig, config.drmConfig) && Util.areEqual(this.advertConfig, config.advertConfig) && this.streamKeys.equals(config.streamKeys) && Util.areEqual(this.customCacheKey, config.customCacheKey)
                && this.subtitleConfigs.equals(config.subtitleConfigs) && Util.areEqual(this.tag, config.tag);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order as equals, multiplying by 31 between steps and
        // using 0 for a null field, so equal configs hash alike.
        int result = this.uri.hashCode() * 31;
        String mimeType = this.mimeType;
        result = (result + (mimeType == null ? 0 : mimeType.hashCode())) * 31;
        DrmConfig drmConfig = this.drmConfig;
        result = (result + (drmConfig == null ? 0 : drmConfig.hashCode())) * 31;
        AdsConfig advertConfig = this.advertConfig;
        result = (result + (advertConfig == null ? 0 : advertConfig.hashCode())) * 31;
        result = (this.streamKeys.hashCode() + result) * 31;
        String customCacheKey = this.customCacheKey;
        result = (result + (customCacheKey == null ? 0 : customCacheKey.hashCode())) * 31;
        // The subtitle list is folded in through BooleanToStringHelper.mixHash with the multiplier
        // 31.
        result = BooleanToStringHelper.mixHash(this.subtitleConfigs, result, 31);
        Object tag = this.tag;
        // The tag is added last, with no further multiply.
        return result + (tag != null ? tag.hashCode() : 0);
    }
}
