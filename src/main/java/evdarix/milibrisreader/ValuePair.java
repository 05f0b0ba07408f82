/*
 * Holds a PairedItem and a ScopeFactory together in two final fields.
 */
package evdarix.milibrisreader;

public final class ValuePair {
   public final PairedItem first;
   public final ScopeFactory second;

   public ValuePair(PairedItem first, ScopeFactory second) {
      this.first = first;
      this.second = second;
   }
}
