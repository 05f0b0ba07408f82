/*
 * A factory that builds a primitive object from a CallbackWrapper input and reports its key and
 * primitive classes. Creation may throw GeneralSecurityException.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

public interface KeyFactory2 {
    Object createPrimitive(CallbackWrapper input) throws GeneralSecurityException;

    Class getKeyClass();

    Class getPrimitiveClass();
}
