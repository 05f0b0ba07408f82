/*
 * Wraps an ItemId so it can serve as a hash key, comparing two keys through the wrapped ItemId.
 */
package evdarix.milibrisreader;

public final class ItemKey {
   public final ItemId key;

   public ItemKey(ItemId key) {
      this.key = key;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ItemKey)) {
         return false;
      } else {
         ItemKey that = (ItemKey)other;
         // A null wrapped key throws NullPointerException here and in hashCode.
         return this.key.equals(that.key);
      }
   }

   public int hashCode() {
      // Hashes only the wrapped key's id field, so ItemIds that are equal must have equal ids to
      // keep hashCode consistent with equals.
      return this.key.id.hashCode();
   }

   // Only triggers initialisation of the helper classes; the values are unused.
   static {
      new KeyFactory3().builder.build();
      String prefix = CommonStrings.text;
      Integer.toString(0, 36);
   }
}
