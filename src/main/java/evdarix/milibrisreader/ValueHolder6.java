/*
 * Holds one BillingFlowParamsBuilder reference, set once at construction.
 */
package evdarix.milibrisreader;

public final class ValueHolder6 {
   public final BillingFlowParamsBuilder source;

   public ValueHolder6(BillingFlowParamsBuilder source) {
      this.source = source;
   }
}
