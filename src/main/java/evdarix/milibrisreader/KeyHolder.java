/*
 * Wraps a key with an entry buffer and two flags; equality and hash come from the key alone, so
 * holders with equal keys match whatever their entries or flags.
 */
package evdarix.milibrisreader;

public final class KeyHolder {
   public final Object key;
   public EntryBuffer entries;
   public boolean flagged;
   public boolean pending;

   public KeyHolder(Object key) {
      this.key = key;
      this.entries = new EntryBuffer(2);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && KeyHolder.class == other.getClass()) {
         Object otherKey = ((KeyHolder)other).key;
         // A null key throws NullPointerException here and in hashCode.
         return this.key.equals(otherKey);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.key.hashCode();
   }
}
