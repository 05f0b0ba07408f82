/*
 * Collects insets per type in up to ten slots and replays them to subclass hooks. assignSlots
 * fills slots from a bit mask, and applyAll does nothing until then. After that, applyAll passes
 * the EdgeInsets.max of the first two slots to onCombined, then calls onTop, onBottom and onEnd
 * only for slots that are set.
 */
package evdarix.milibrisreader;

public abstract class SideSpecBase {
    public EdgeInsets[] slots;
    public final WindowInsetsCompat pool;

    public SideSpecBase(WindowInsetsCompat windowInsetsCompat) {
        this.pool = windowInsetsCompat;
    }

    public SideSpecBase() {
        this(new WindowInsetsCompat());
    }

    public final void applyAll() {
        EdgeInsets[] currentSlots = this.slots;
        if (currentSlots != null) {
            EdgeInsets first = currentSlots[0];
            EdgeInsets second = currentSlots[1];
            WindowInsetsCompat windowInsetsCompat = this.pool;
            // An empty first or second slot falls back to the pool's insets for type 1 or type 2.
            if (second == null) {
                second = windowInsetsCompat.impl.getInsets(2);
            }
            onCombined(EdgeInsets.max(first == null ? windowInsetsCompat.impl.getInsets(1) : first, second));
            EdgeInsets topInsets = this.slots[InsetsTypes.indexOf(16)];
            if (topInsets != null) {
                onTop(topInsets);
            }
            EdgeInsets bottomInsets = this.slots[InsetsTypes.indexOf(32)];
            if (bottomInsets != null) {
                onBottom(bottomInsets);
            }
            EdgeInsets endInsets = this.slots[InsetsTypes.indexOf(64)];
            if (endInsets != null) {
                onEnd(endInsets);
            }
        }
    }

    public void assignSlots(int i, EdgeInsets edgeInsets) {
        if (this.slots == null) {
            this.slots = new EdgeInsets[10];
        }
        // Stores the insets in every slot whose type bit is set in the mask.
        for (int bit = 1; bit <= 512; bit <<= 1) {
            if ((i & bit) != 0) {
                this.slots[InsetsTypes.indexOf(bit)] = edgeInsets;
            }
        }
    }

    public abstract WindowInsetsCompat getPool();

    public abstract void onCombined(EdgeInsets edgeInsets);

    public void onBottom(EdgeInsets edgeInsets) {}

    public abstract void onPrimary(EdgeInsets edgeInsets);

    public void onTop(EdgeInsets edgeInsets) {}

    public void onEnd(EdgeInsets edgeInsets) {}
}
