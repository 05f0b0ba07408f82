/*
 * Immutable snapshot of a layout configuration copied from a builder: minimum and maximum size, a
 * viewport policy, padding and margin. Two configs are equal only when they share the exact class
 * and all seven fields match.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public final class ReaderConfig2 {
    public final int minWidth;
    public final int minHeight;
    public final int maxWidth;
    public final int maxHeight;
    public final ViewportPolicy policy;
    public final int padding;
    public final int margin;

    public ReaderConfig2(ConfigBuilder configBuilder) {
        this.minWidth = configBuilder.minWidth;
        this.minHeight = configBuilder.minHeight;
        this.maxWidth = configBuilder.maxWidth;
        this.maxHeight = configBuilder.maxHeight;
        // The builder's policy is cast, so a value of another type fails here with
        // ClassCastException.
        this.policy = (ViewportPolicy) configBuilder.policy;
        this.padding = configBuilder.padding;
        this.margin = configBuilder.margin;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReaderConfig2 readerConfig = (ReaderConfig2) object;
        if (this.minWidth == readerConfig.minWidth && this.minHeight == readerConfig.minHeight && this.maxWidth == readerConfig.maxWidth && this.maxHeight == readerConfig.maxHeight && this.padding == readerConfig.padding && this.margin == readerConfig.margin && this.policy.equals(readerConfig.policy)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same seven fields as equals, plus four fixed FALSE values that are identical
        // for every instance, so equal configs still hash equally.
        return Objects.hash(Integer.valueOf(this.minWidth), Integer.valueOf(this.minHeight), Integer.valueOf(this.maxWidth), Boolean.FALSE, Boolean.FALSE, Integer.valueOf(this.maxHeight), this.policy, Integer.valueOf(this.padding), Integer.valueOf(this.margin), Boolean.FALSE, Boolean.FALSE);
    }
}
