/*
 * Builds a primitive object from KeyMaterial, and may fail with GeneralSecurityException.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Object getPrimitive(KeyMaterial keyMaterial) throws GeneralSecurityException;
}
