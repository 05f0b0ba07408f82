/*
 * order holds the shuffled indices and inverse maps each index back to its position. The
 * constructor fills inverse on the assumption that the values of order are distinct indices below
 * its length. withInsertions builds a new shuffle and leaves this one unchanged.
 */
package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Random;

/**
 * A random ordering of indices, together with its inverse, that can be extended by inserting new
 * indices at random positions.
 */
public final class PermutationShuffle {
    public final int[] order;
    public final Random random;
    public final int[] inverse;

    public PermutationShuffle() {
        this(new Random());
    }

    public PermutationShuffle(Random random) {
        this(new int[0], random);
    }

    public PermutationShuffle(int[] order, Random random) {
        this.order = order;
        this.random = random;
        this.inverse = new int[order.length];
        for (int i = 0; i < order.length; i++) {
            inverse[order[i]] = i;
        }
    }

    /**
     * Picks a random gap among the n existing entries for each insertion; gaps may repeat and are
     * sorted so they are placed in order. addauth becomes a random permutation of 0 to
     * insertions-1 through an inside-out Fisher-Yates shuffle. Old values shift up by insertions,
     * so the inserted indices take the lowest values. For example, order [1,0] with one insertion
     * at gap 1 gives [2,0,1].
     */
    public final PermutationShuffle withInsertions(int insertions) {
        int[] add = new int[insertions];
        int[] addauth = new int[insertions];
        Random random = this.random;
        for (int i = 0; i < insertions; i++) {
            add[i] = random.nextInt(this.order.length + 1);
            int r = random.nextInt(i + 1);
            addauth[i] = addauth[r];
            addauth[r] = i;
        }
        Arrays.sort(add);
        int[] newOrder = new int[this.order.length + insertions];
        int ai = 0;
        int oi = 0;
        for (int i = 0; i < newOrder.length; i++) {
            if (ai < insertions && oi == add[ai]) {
                newOrder[i] = addauth[ai];
                ai++;
            } else {
                newOrder[i] = order[oi++];
                if (newOrder[i] >= 0) {
                    newOrder[i] += insertions;
                }
            }
        }
        // The new shuffle gets its own Random, seeded from this one.
        return new PermutationShuffle(newOrder, new Random(random.nextLong()));
    }
}
