package evdarix.milibrisreader;

/**
 * Works out, from a memory budget, how many bytes a bitmap pool may hold on this device.
 */
public final class MemoryBudgetCalculator {
    private final long maxSize;

    public MemoryBudgetCalculator(MemoryBudget budget) {
        this.maxSize = budget.builder.build().getBitmapPoolSize();
    }

    public final long getMaxSize() {
        return maxSize;
    }
}
