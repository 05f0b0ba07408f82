/*
 * Immutable value holding every setting a banner widget needs, exposed through the
 * BridgeWidget.WidgetConfig getters. Equality and hashing cover all eleven fields, so two configs
 * built from the same inputs compare equal and hash alike. toString prints each field in
 * constructor order.
 */
package tv.melsadex.sdk.internal;

import kotlin.jvm.internal.Intrinsics;

import evdarix.milibrisreader.HashCombiner;
import evdarix.milibrisreader.MiscUtils;

public final class BannerWidgetConfig implements BridgeWidget.WidgetConfig {
    public final String articleUrl;
    public final boolean darkMode;
    public final String extId;
    public final String extSecondaryId;
    /**
     * Nullable. A null floor price adds 0 to hashCode and equals another null in equals.
     */
    public final Integer floorPrice;
    public final String installationKey;
    public final String integrationType;
    public final String pubImpId;
    public final String userId;
    /**
     * Position of the widget. It is compared as a plain int in equals and is mixed into hashCode
     * through hashCombine.
     */
    public final int widgetIndex;
    public final String widgetId;

    /**
     * widgetId and installationKey must be non-null, or getClass() throws NullPointerException.
     * equals and hashCode call methods on articleUrl, so it must be non-null as well.
     */
    public BannerWidgetConfig(String articleUrl, String widgetId, int widgetIndex, String installationKey, String userId, boolean darkMode, String extId, String extSecondaryId, String pubImpId, Integer floorPrice, String integrationType) {
        widgetId.getClass();
        installationKey.getClass();
        // articleUrl gets no check here, so a null value is accepted and fails only later, when
        // equals or hashCode dereferences it.
        this.articleUrl = articleUrl;
        this.widgetId = widgetId;
        this.widgetIndex = widgetIndex;
        this.installationKey = installationKey;
        this.userId = userId;
        this.darkMode = darkMode;
        this.extId = extId;
        this.extSecondaryId = extSecondaryId;
        this.pubImpId = pubImpId;
        this.floorPrice = floorPrice;
        this.integrationType = integrationType;
    }

    @Override // BridgeWidget.WidgetConfig
    public final boolean isDarkMode() {
        return this.darkMode;
    }

    @Override // BridgeWidget.WidgetConfig
    public final Integer getFloorPrice() {
        return this.floorPrice;
    }

    @Override // BridgeWidget.WidgetConfig
    public final int getWidgetIndex() {
        return this.widgetIndex;
    }

    @Override // BridgeWidget.WidgetConfig
    public final String getWidgetId() {
        return this.widgetId;
    }

    @Override // BridgeWidget.WidgetConfig
    public final String getExtSecondaryId() {
        return this.extSecondaryId;
    }

    @Override // BridgeWidget.WidgetConfig
    public final String getIntegrationType() {
        return this.integrationType;
    }

    @Override // BridgeWidget.WidgetConfig
    public final String getPubImpId() {
        return this.pubImpId;
    }

    @Override // BridgeWidget.WidgetConfig
    public final String getInstallationKey() {
        return this.installationKey;
    }

    @Override // BridgeWidget.WidgetConfig
    public final String getArticleUrl() {
        return this.articleUrl;
    }

    @Override // BridgeWidget.WidgetConfig
    public final String getExtId() {
        return this.extId;
    }

    @Override // BridgeWidget.WidgetConfig
    public final String getUserId() {
        return this.userId;
    }

    /**
     * Fields are compared in declaration order and the comparison stops at the first difference.
     * The identity test comes first, so comparing an object with itself costs nothing.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Nullable fields are compared with areEqual, so two nulls count as equal. articleUrl uses
        // equals directly.
        return (other instanceof BannerWidgetConfig) && this.articleUrl.equals(((BannerWidgetConfig) other).articleUrl) && Intrinsics.areEqual(this.widgetId, ((BannerWidgetConfig) other).widgetId) && this.widgetIndex == ((BannerWidgetConfig) other).widgetIndex && Intrinsics.areEqual(this.installationKey, ((BannerWidgetConfig) other).installationKey) && Intrinsics.areEqual(this.userId, ((BannerWidgetConfig) other).userId) && this.darkMode == ((BannerWidgetConfig) other).darkMode && Intrinsics.areEqual(this.extId, ((BannerWidgetConfig) other).extId) && Intrinsics.areEqual(this.extSecondaryId, ((BannerWidgetConfig) other).extSecondaryId) && Intrinsics.areEqual(this.pubImpId, ((BannerWidgetConfig) other).pubImpId) && Intrinsics.areEqual(this.floorPrice, ((BannerWidgetConfig) other).floorPrice) && Intrinsics.areEqual(this.integrationType, ((BannerWidgetConfig) other).integrationType);
    }

    /**
     * Builds a rolling hash that starts from articleUrl and ends with integrationType. At each
     * step a field's hash, or 0 for a null nullable field, is added and the sum is multiplied by
     * 31. The MiscUtils and HashCombiner helpers carry the widgetId, widgetIndex, installationKey
     * and darkMode steps.
     */
    public final int hashCode() {
        int hashCombineHash2 = MiscUtils.combineStringHash(this.articleUrl.hashCode() * 31, 31, this.widgetId);
        int hashCombine = MiscUtils.hashCombine(this.widgetIndex, hashCombineHash2, 31);
        int hashCombineHash3 = MiscUtils.combineStringHash(hashCombine, 31, this.installationKey);
        String userId = this.userId;
        int hashCombineBoolean = HashCombiner.combine((hashCombineHash3 + (userId == null ? 0 : userId.hashCode())) * 31, 31, this.darkMode);
        String str = this.extId;
        // One step traced: if hashCombineBoolean is 10 and extId is null, hash1 = (10 + 0) * 31 =
        // 310. Int overflow in these steps just wraps around, which a hash code tolerates.
        int hash1 = (hashCombineBoolean + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.extSecondaryId;
        int hash2 = (hash1 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.pubImpId;
        int hash3 = (hash2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num = this.floorPrice;
        int hash4 = (hash3 + (num != null ? num.hashCode() : 0)) * 31;
        String str4 = this.integrationType;
        // The last field is added to hash4 without another multiply by 31, which closes the chain.
        return (str4 == null ? 0 : str4.hashCode()) + hash4;
    }

    /**
     * Produces text such as BannerWidgetConfig(articleUrl=..., widgetId=..., ...). StringBuilder
     * prints null fields as null, and appendWithChar appends integrationType and the closing
     * parenthesis.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("BannerWidgetConfig(articleUrl=");
        sb.append(this.articleUrl).append(", widgetId=").append(this.widgetId).append(", widgetIndex=").append(this.widgetIndex).append(", installationKey=").append(this.installationKey).append(", userId=").append(this.userId).append(", darkMode=").append(this.darkMode).append(", extId=").append(this.extId).append(", extSecondaryId=").append(this.extSecondaryId).append(", pubImpId=").append(this.pubImpId).append(", floorPrice=").append(this.floorPrice).append(", integrationType=");
        return MiscUtils.appendWithChar(sb, this.integrationType, ')');
    }

}
