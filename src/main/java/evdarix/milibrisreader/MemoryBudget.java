package evdarix.milibrisreader;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/**
 * Settings of the memory budget for bitmaps on this device, handed to Glide's calculator.
 */
public final class MemoryBudget {
    public final MemorySizeCalculator.Builder builder;

    public MemoryBudget(Context context) {
        this.builder = new MemorySizeCalculator.Builder(context);
    }
}
