package evdarix.milibrisreader;

/**
 * Mutable set of style values whose hashCode combines label, description, ratio, width, height,
 * scale and flags, multiplying by 31 at each step. Count, weight, offset and enabled do not affect
 * the hash, and label must be non-null.
 */
public final class ItemStyle {
    public String description;
    public int flags;
    public int height;
    public int count;
    public String label;
    public float ratio;
    public float scale;
    public float weight;
    public int width;
    public float offset;

    @Override
    public final int hashCode() {
        int partial = (int) (StringHashMixer.mix(this.label.hashCode() * 31, 31, this.description) + this.ratio) * 31;
        int combined = (StringUtils.ordinal(this.width) + partial) * 31 + this.height;
        long bits = Float.floatToRawIntBits(this.scale);
        return (combined * 31 + (int) (bits ^ bits >>> 32)) * 31 + this.flags;
    }

    public boolean enabled;
}
