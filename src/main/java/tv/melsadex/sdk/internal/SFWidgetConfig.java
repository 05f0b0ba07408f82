/*
 * Holds one widget's settings as an immutable value whose nine final fields are set once in the
 * constructor. equals compares them field by field, hashCode mixes in the same nine fields, and
 * toString lists them all. Two configs that differ only in darkMode or widgetIndex are therefore
 * unequal.
 */
package tv.melsadex.sdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.HashCombiner;
import evdarix.milibrisreader.MiscUtils;

public final class SFWidgetConfig {
    public final @NonNull String url;
    public final @Nullable String widgetId;
    public final int widgetIndex;
    public final @NonNull String installationKey;

    public final @Nullable String userId;
    public final boolean darkMode;

    public final @Nullable String extId;
    public final @Nullable String extSecondaryId;
    public final @Nullable String obPubImp;

    static {
        new SFWidgetConfig("https://demo.example/", "MB_1", "YOUR_INSTALLATION_KEY",
                0, null, false, null, null, null);
    }

    public SFWidgetConfig(
            final @NonNull String url,
            final @Nullable String widgetId,
            final @NonNull String installationKey,
            final int widgetIndex,
            final @Nullable String userId,
            final boolean darkMode,
            final @Nullable String extId,
            final @Nullable String extSecondaryId,
            final @Nullable String obPubImp
    ) {
        this.url = url;
        this.widgetId = widgetId;
        this.widgetIndex = widgetIndex;
        this.installationKey = installationKey;
        this.userId = userId;
        this.darkMode = darkMode;
        this.extId = extId;
        this.extSecondaryId = extSecondaryId;
        this.obPubImp = obPubImp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also returns false for a null argument, and because the class is
        // final no subclass instance can reach the cast.
        if (!(o instanceof SFWidgetConfig)) return false;
        SFWidgetConfig that = (SFWidgetConfig) o;
        // Every field takes part: the int and boolean with ==, and the strings through
        // Equality.areEqual.
        return Equality.areEqual(url, that.url) &&
                Equality.areEqual(widgetId, that.widgetId) &&
                widgetIndex == that.widgetIndex &&
                Equality.areEqual(installationKey, that.installationKey) &&
                Equality.areEqual(userId, that.userId) &&
                darkMode == that.darkMode &&
                Equality.areEqual(extId, that.extId) &&
                Equality.areEqual(extSecondaryId, that.extSecondaryId) &&
                Equality.areEqual(obPubImp, that.obPubImp);
    }

    @Override
    public int hashCode() {
        // url is dereferenced directly, so a null url, which breaks its @NonNull contract, would
        // throw NullPointerException here.
        int result = MiscUtils.hashWithString(url.hashCode() * 31, 31, widgetId);
        result = MiscUtils.hashWithString(MiscUtils.hashWithInt(widgetIndex, result, 31), 31, installationKey);
        // From userId on, each nullable string adds 0 when null, and the running value is then
        // multiplied by 31 before the next field.
        result = HashCombiner.combine((result + (userId == null ? 0 : userId.hashCode())) * 31, 31, darkMode);
        result = (result + (extId == null ? 0 : extId.hashCode())) * 31;
        result = (result + (extSecondaryId == null ? 0 : extSecondaryId.hashCode())) * 31;

        // The last field is added with no further multiply. For example, with running value r
        // after the darkMode step and extId and extSecondaryId both null, the result is r*31*31
        // plus the hash of obPubImp, or plus 0 when it is null.
        return result + (obPubImp != null ? obPubImp.hashCode() : 0);
    }

    @Override
    public String toString() {

        // The obPubImp value is labelled OBPubImp, so the output text differs from the field name.
        return "SFWidgetConfig(url=" + this.url + ", widgetId=" + this.widgetId + ", widgetIndex=" +
                this.widgetIndex + ", installationKey=" + this.installationKey + ", userId=" + this.userId + ", darkMode=" + this.darkMode +
                ", extId=" + this.extId + ", extSecondaryId=" + this.extSecondaryId + ", OBPubImp=" + this.obPubImp + ')';
    }
}
