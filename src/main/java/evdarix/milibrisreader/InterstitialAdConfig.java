/*
 * Immutable value holding five interstitial display settings, compared, hashed and printed field
 * by field.
 */
package evdarix.milibrisreader;

public final class InterstitialAdConfig
{
    public final boolean autoCloseWhenVideoEnds;
    /**
     * Both ints are stored as given, with no unit or range enforced here.
     */
    public final int closeButtonAppearanceDelay;
    public final int duration;
    public final boolean isSkippable;
    public final boolean shouldCloseOnClick;
    
    public InterstitialAdConfig(final int duration, final boolean shouldCloseOnClick, final int closeButtonAppearanceDelay, final boolean autoCloseWhenVideoEnds, final boolean isSkippable) {
        this.duration = duration;
        this.shouldCloseOnClick = shouldCloseOnClick;
        this.closeButtonAppearanceDelay = closeButtonAppearanceDelay;
        this.autoCloseWhenVideoEnds = autoCloseWhenVideoEnds;
        this.isSkippable = isSkippable;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InterstitialAdConfig)) {
            return false;
        }
        final InterstitialAdConfig interstitialAdConfig = (InterstitialAdConfig)o;
        // Two configs are equal only when all five fields match; hashCode uses the same five, so a
        // new field must be added to both.
        return this.duration == interstitialAdConfig.duration && this.shouldCloseOnClick == interstitialAdConfig.shouldCloseOnClick && this.closeButtonAppearanceDelay == interstitialAdConfig.closeButtonAppearanceDelay && this.autoCloseWhenVideoEnds == interstitialAdConfig.autoCloseWhenVideoEnds && this.isSkippable == interstitialAdConfig.isSkippable;
    }
    
    @Override
    public final int hashCode() {
        // Folds duration, shouldCloseOnClick, closeButtonAppearanceDelay and
        // autoCloseWhenVideoEnds in that order with multiplier 31, then adds the isSkippable hash.
        return Boolean.hashCode(this.isSkippable) + HashCombiner.combine(MiscUtils.hashCombine(this.closeButtonAppearanceDelay, HashCombiner.combine(Integer.hashCode(this.duration) * 31, 31, this.shouldCloseOnClick), 31), 31, this.autoCloseWhenVideoEnds);
    }
    
    @Override
    public final String toString() {
        // Prints every field in constructor order after a fixed prefix;
        // StringBuilderUtils.appendAndBuild adds the last value and the closing parenthesis.
        final StringBuilder append = new StringBuilder("SASInterstitialAd(duration=").append(this.duration).append(", shouldCloseOnClick=").append(this.shouldCloseOnClick).append(", closeButtonAppearanceDelay=").append(this.closeButtonAppearanceDelay).append(", autoCloseWhenVideoEnds=").append(this.autoCloseWhenVideoEnds).append(", isSkippable=");
        final boolean isSkippable = this.isSkippable;
        return StringBuilderUtils.appendAndBuild(append, isSkippable, ")");
    }
}
