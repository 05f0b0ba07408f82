package evdarix.milibrisreader;

import java.io.Serializable;

public final class SerializedChain implements Serializable {
   public final CoroutineContext[] elements;

   public SerializedChain(CoroutineContext[] elements) {
      super();
      this.elements = elements;
   }

   /**
    * Deserialization returns the combined context instead of this holder. Elements are added onto
    * EmptyContext in array order, and an empty array yields EmptyContext.INSTANCE.
    */
   private final Object readResolve() {
      CoroutineContext[] elements = this.elements;
      int length = elements.length;
      CoroutineContext result = EmptyContext.INSTANCE;

      for (int i = 0; i < length; i++) {
         result = result.plus(elements[i]);
      }

      return result;
   }
}
