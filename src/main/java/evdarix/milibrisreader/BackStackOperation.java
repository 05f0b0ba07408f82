package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * A pending fragment back-stack operation: adds the records it produces, and whether each is a pop.
 */
public interface BackStackOperation {
    boolean generateOps(ArrayList records, ArrayList isPop);
}
