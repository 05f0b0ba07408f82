/*
 * An index mapping stored together with its inverse. insertRandom returns a longer mapping: it
 * picks sorted random insertion points and a random order for the new targets 0..count-1, and
 * shifts each old non-negative target up by count. The result gets its own Random, seeded from
 * this one.
 */
package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Random;

public final class Permutation {
	public final int[] mapping;
	public final int[] inverse;
	public final Random random;

	public Permutation() {
		this(new Random());
	}

	public Permutation(Random r) {
	    this(new int[0], r);
	}

	public Permutation(int[] mapping, Random r) {
	    this.mapping = mapping;
	    this.random = r;
	    // Every mapping value must lie in 0..length-1, because inverse[v] = i records where v
	    // appears.
	    inverse = new int[mapping.length];
	    for (int i=0; i<mapping.length; ++i) {
	        inverse[mapping[i]] = i;
        }
    }

	public final Permutation insertRandom(int count) {
        int[] positions = new int[count];
        int[] targets = new int[count];
	    for (int i=0; i<count; ++i) {
	        // Insertion points range over 0..mapping.length inclusive, so new entries may go at
	        // the end, and repeated points are allowed.
	        positions[i] = random.nextInt(mapping.length + 1);
	        // This is an inside-out shuffle: after the loop, targets holds 0..count-1 in random
	        // order.
	        int j = random.nextInt(i+1);
	        targets[i] = targets[j];
	        targets[j] = i;
        }
        Arrays.sort(positions);
        int[] mapping2 = new int[mapping.length + count];
	    int posIndex = 0;
	    int mappingIndex = 0;
	    for (int i=0; i<mapping2.length; ++i) {
	        // An insertion point p puts the new entry before old entry p. Example: mapping [0,1],
	        // count 1, point 1 and target 0 give [1,0,2].
	        if (posIndex < positions.length && mappingIndex == positions[posIndex]) {
	            mapping2[i] = targets[posIndex];
	            ++posIndex;
            }
            else {
	            int value = mapping[mappingIndex];
	            // Old targets are shifted by count so they cannot collide with the new targets
	            // 0..count-1; negative values pass through unchanged.
	            mapping2[i] = value < 0 ? value : value + count;
	            ++mappingIndex;
            }
        }
	    return new Permutation(mapping2, new Random(random.nextLong()));
    }
}
