/*
 * Immutable retry settings: attempt limit, first backoff in milliseconds, backoff growth factor,
 * and whether to buffer once attempts run out; equality and hashing cover all four fields.
 */
package evdarix.milibrisreader;

public final class PingStrategy {
   public final int maxAttempts;
   public final int initialBackoffMs;
   public final double backoffMultiplier;
   public final boolean bufferAfterMaxAttempts;

   public PingStrategy(int maxAttempts, int initialBackoffMs, double backoffMultiplier, boolean bufferAfterMaxAttempts) {
      this.maxAttempts = maxAttempts;
      this.initialBackoffMs = initialBackoffMs;
      this.backoffMultiplier = backoffMultiplier;
      this.bufferAfterMaxAttempts = bufferAfterMaxAttempts;
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof PingStrategy)) {
         return false;
      } else {
         PingStrategy thisObj = (PingStrategy)other;
         // The multiplier is compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
         return this.maxAttempts == thisObj.maxAttempts && this.initialBackoffMs == thisObj.initialBackoffMs && Double.doubleToLongBits(this.backoffMultiplier) == Double.doubleToLongBits(thisObj.backoffMultiplier) && this.bufferAfterMaxAttempts == thisObj.bufferAfterMaxAttempts;
      }
   }

   public int hashCode() {
      long bits = Double.doubleToLongBits(this.backoffMultiplier);
      // 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
      int bufferHash = 1237;
      if (this.bufferAfterMaxAttempts) {
         bufferHash = 1231;
      }

      // Folds the 64 multiplier bits into 32 by XORing the high half into the low half, as
      // Double.hashCode does.
      bits = bits >>> 32 ^ bits;
      int maxAttempts = this.maxAttempts;
      int initialBackoffMs = this.initialBackoffMs;
      // Combines the fields in declaration order, multiplying by 1000003 between each XOR.
      return (((maxAttempts ^ 1000003) * 1000003 ^ initialBackoffMs) * 1000003 ^ (int)bits) * 1000003 ^ bufferHash;
   }

   public String toString() {
      int maxAttempts = this.maxAttempts;
      int maxAttemptsLength = String.valueOf(maxAttempts).length();
      int initialBackoffMs = this.initialBackoffMs;
      int initialBackoffLength = String.valueOf(initialBackoffMs).length();
      double backoffMultiplier = this.backoffMultiplier;
      int multiplierLength = String.valueOf(backoffMultiplier).length();
      boolean bufferAfterMaxAttempts = this.bufferAfterMaxAttempts;
      int bufferLength = String.valueOf(bufferAfterMaxAttempts).length();
      // Capacity is the label lengths passed below (25 plus 19, then 20, then 25, then 1 for the
      // brace) plus the printed width of each value. Example: 3, 500, 2.0 and true give 1 + 44 + 3
      // + 20 + 3 + 25 + 4 + 1 = 101.
      StringBuilder builder = new StringBuilder((maxAttemptsLength + 44 + initialBackoffLength + 20 + multiplierLength + 25 + bufferLength + 1));
      FormatHelper.appendTwoInts(maxAttempts, initialBackoffMs, "PingStrategy{maxAttempts=", ", initialBackoffMs=", builder);
      return CommonHelpers.appendBooleanAndClose(builder.append(", backoffMultiplier=").append(backoffMultiplier).append(", bufferAfterMaxAttempts="), bufferAfterMaxAttempts, "}");
   }
}
