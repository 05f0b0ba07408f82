/*
 * Immutable value object holding the eleven settings that describe one interstitial widget
 * placement. articleUrl, widgetId and installationKey are required at construction, while the
 * other object fields may be null. equals, hashCode and toString all walk the same fields in
 * declaration order, so a new field needs changes in all three and in the constructor.
 */
package tv.melsadex.sdk.internal;

import java.util.Objects;

import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.HashCombiner;
import evdarix.milibrisreader.MiscUtils;

/**
 * Caller-supplied configuration for a single interstitial widget. Implements
 * [BridgeWidget.WidgetConfig].
 */
public final class InterstitialWidgetConfig implements BridgeWidget.WidgetConfig
{

    @Override
    public String getArticleUrl()
    {
        return this.articleUrl;
    }

    @Override
    public String getWidgetId()
    {
        return this.widgetId;
    }

    @Override
    public int getWidgetIndex()
    {
        return this.widgetIndex;
    }

    @Override
    public String getInstallationKey()
    {
        return this.installationKey;
    }

    @Override
    public String getUserId()
    {
        return this.userId;
    }

    @Override
    public boolean isDarkMode()
    {
        return this.darkMode;
    }

    @Override
    public String getExtId()
    {
        return this.extId;
    }

    @Override
    public String getExtSecondaryId()
    {
        return this.extSecondaryId;
    }

    @Override
    public String getPubImpId()
    {
        return this.pubImpId;
    }

    @Override
    public Integer getFloorPrice()
    {
        return this.floorPrice;
    }

    @Override
    public String getIntegrationType()
    {
        return this.integrationType;
    }

    @Override
    public boolean equals(Object other)
    {
        boolean otherTyped;
        if (this == other) return true;
        if (other instanceof InterstitialWidgetConfig) {
            otherTyped = true;
        } else {
            otherTyped = false;
        }
        if (!otherTyped) return false;
        InterstitialWidgetConfig otherConfig = (InterstitialWidgetConfig) other;
        // Fields are compared in declaration order, and the first mismatch returns false.
        // widgetIndex and darkMode are primitives and are compared with !=.
        if (!Equality.areEqual(this.articleUrl, otherConfig.articleUrl)) return false;
        if (!Equality.areEqual(this.widgetId, otherConfig.widgetId)) return false;
        if (this.widgetIndex != otherConfig.widgetIndex) return false;
        if (!Equality.areEqual(this.installationKey, otherConfig.installationKey)) return false;
        if (!Equality.areEqual(this.userId, otherConfig.userId)) return false;
        if (this.darkMode != otherConfig.darkMode) return false;
        if (!Equality.areEqual(this.extId, otherConfig.extId)) return false;
        if (!Equality.areEqual(this.extSecondaryId, otherConfig.extSecondaryId)) return false;
        if (!Equality.areEqual(this.pubImpId, otherConfig.pubImpId)) return false;
        if (!Equality.areEqual(this.floorPrice, otherConfig.floorPrice)) return false;
        // integrationType is nullable and compared with the same null-aware check here and in
        // hashCode.
        return Equality.areEqual(this.integrationType, otherConfig.integrationType);
    }

    @Override
    public int hashCode()
    {
        // articleUrl.hashCode() is called without a null check because the constructor rejects a
        // null articleUrl. The later nullable fields contribute 0 when null.
        int result = MiscUtils.hashWithString(this.articleUrl.hashCode() * 31, 31, this.widgetId);
        result = MiscUtils.hashWithString(MiscUtils.hashWithInt(this.widgetIndex, result, 31), 31, this.installationKey);
        result = HashCombiner.combine((result + (this.userId == null ? 0 : this.userId.hashCode())) * 31, 31, this.darkMode);
        // From here each nullable field's hash is added and the sum is multiplied by 31, with int
        // overflow wrapping without error. With extId, extSecondaryId and pubImpId null,
        // floorPrice 5 and integrationType null, a running value r becomes 31r, then 961r, then
        // 29791r, then (29791r + 5) * 31. That last value is returned, since integrationType adds
        // 0.
        result = (result + (this.extId == null ? 0 : this.extId.hashCode())) * 31;
        result = (result + (this.extSecondaryId == null ? 0 : this.extSecondaryId.hashCode())) * 31;
        result = (result + (this.pubImpId == null ? 0 : this.pubImpId.hashCode())) * 31;
        result = (result + (this.floorPrice == null ? 0 : this.floorPrice.hashCode())) * 31;
        return (this.integrationType == null ? 0 : this.integrationType.hashCode()) + result;
    }

    public InterstitialWidgetConfig(String articleUrl, String widgetId, int widgetIndex, String installationKey, String userId, boolean darkMode, String extId, String extSecondaryId, String pubImpId, Integer floorPrice, String integrationType)
    {
        // requireNonNull throws NullPointerException with the field name as its message, so a
        // config never holds a null articleUrl, widgetId or installationKey.
        Objects.requireNonNull(articleUrl, "articleUrl");
        Objects.requireNonNull(widgetId, "widgetId");
        Objects.requireNonNull(installationKey, "installationKey");
        this.articleUrl = articleUrl;
        this.widgetId = widgetId;
        this.widgetIndex = widgetIndex;
        this.installationKey = installationKey;
        // userId, the ext ids, pubImpId, floorPrice and integrationType are stored as given, null
        // included.
        this.userId = userId;
        this.darkMode = darkMode;
        this.extId = extId;
        this.extSecondaryId = extSecondaryId;
        this.pubImpId = pubImpId;
        this.floorPrice = floorPrice;
        this.integrationType = integrationType;
    }

    public final String articleUrl;
    public final String widgetId;
    public final int widgetIndex;
    public final String installationKey;
    public final String userId;
    public final boolean darkMode;
    public final String extId;
    public final String extSecondaryId;
    public final String pubImpId;
    /**
     * This is a boxed Integer, so unlike widgetIndex it may be null.
     */
    public final Integer floorPrice;
    public final String integrationType;

    @Override
    public String toString()
    {
        // Lists every field as name=value in declaration order after the class name and an opening
        // parenthesis. integrationType and the closing character are handed to
        // MiscUtils.appendWithChar.
        return MiscUtils.appendWithChar(new StringBuilder("InterstitialWidgetConfig(articleUrl=").append(this.articleUrl).append(", widgetId=").append(this.widgetId)
                .append(", widgetIndex=").append(this.widgetIndex).append(", installationKey=").append(this.installationKey).append(", userId=").append(this.userId)
                .append(", darkMode=").append(this.darkMode).append(", extId=").append(this.extId).append(", extSecondaryId=").append(this.extSecondaryId)
                .append(", pubImpId=").append(this.pubImpId).append(", floorPrice=").append(this.floorPrice).append(", integrationType="), this.integrationType, ')');
    }
}
