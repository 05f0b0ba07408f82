package evdarix.milibrisreader

import java.security.GeneralSecurityException

/** Registry of the key managers that make a keyset's new key data from a key template. */
object KeyRegistry {
    // No file registers a key manager for a template's key type, so no key data can be made.
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun newKeyData(template: KeyTemplateMessage): KeyDataMessage =
        throw GeneralSecurityException("No key manager registered for the template")
}
