package evdarix.milibrisreader;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import java.io.Serializable;

public final class SerializedChain implements Serializable {
   public final CoroutineContext[] elements;

   public SerializedChain(CoroutineContext[] elements) {
      super();
      this.elements = elements;
   }

   /**
    * Deserialization returns the combined context instead of this holder. Elements are added onto
    * EmptyCoroutineContext in array order, and an empty array yields EmptyCoroutineContext.INSTANCE.
    */
   private final Object readResolve() {
      CoroutineContext[] elements = this.elements;
      int length = elements.length;
      CoroutineContext result = EmptyCoroutineContext.INSTANCE;

      for (int i = 0; i < length; i++) {
         result = result.plus(elements[i]);
      }

      return result;
   }
}
