/*
 * Registers the consent SDK's dependency modules once per process and provides case conversion and
 * comparison helpers that act only on ASCII letters, leaving every other character untouched.
 */
package evdarix.milibrisreader

import android.content.Context
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider
import io.fenmelio.appconsent.tracer.Tracer

object InjektorBootstrap {

    @JvmStatic
    fun ensureLoaded2(context: Context) {
        Tracer.d("InjektorInitializerContentProvider", ">> ensureLoaded(context: Context)")

        // The shared lock and the compareAndSet let only the first caller register the modules;
        // every later call, from any thread, just logs.
        synchronized(InjektorInitializerContentProvider.lock) {
            if (InjektorInitializerContentProvider.initialized.compareAndSet(false, true)) {
                val injektor: Injektor = InjektorInitializerContentProvider.injektor
                // The application context is registered when there is one, and the given context
                // is used if it is null.
                val appContext = context.applicationContext
                InjektorModules.register(injektor, appContext ?: context)
                return
            }
            Tracer.d("InjektorInitializerContentProvider", "Already loaded — no-op")
        }
    }

    @JvmStatic
    fun toLowerCaseAscii(s: String): String {
        val length = s.length
        // When no A–Z character occurs, the input instance itself is returned; otherwise a copy is
        // made and only characters from the first uppercase one onward are converted.
        for (i in 0 until length) {
            if (isAsciiUpperCase(s[i])) {

                val buffer = s.toCharArray()

                for (j in i until length) {
                    val c = buffer[j]
                    if (isAsciiUpperCase(c)) {
                        // Flipping bit 0x20 turns 'A' (0x41) into 'a' (0x61); accented and other
                        // non-ASCII letters fail the A–Z test and stay as they are.
                        buffer[j] = (c.code xor 0x20).toChar()
                    }
                }

                return String(buffer)
            }
        }
        return s
    }

    @JvmStatic
    fun toUpperCaseAscii(s: String): String {
        val length = s.length
        for (i in 0 until length) {
            if (s[i] in 'a'..'z') {

                val buffer = s.toCharArray()

                for (j in i until length) {
                    val c = buffer[j]
                    if (c in 'a'..'z') {
                        buffer[j] = (c.code xor 0x20).toChar()
                    }
                }

                return String(buffer)
            }
        }
        return s
    }

    @JvmStatic
    fun isAsciiUpperCase(c: Char): Boolean {
        return c in 'A'..'Z'
    }

    @JvmStatic
    fun equalsIgnoreCaseAscii(sequence: CharSequence, s: String): Boolean {
        val length = s.length
        // The same instance counts as equal without a scan.
        if (s !== sequence) {
            if (length != sequence.length) return false

            for (i in 0 until length) {
                if (s[i] != sequence[i]) {
                    // Rang de la lettre dans l'alphabet, casse ignorée ; hors lettre ASCII si >= 26
                    val c = ((s[i].code or 0x20) - 97).toChar()
                    // The subtraction is done on Int and converted to Char, so non-letters wrap to
                    // large values: '@' gives 0x60 - 97 = -1, which becomes U+FFFF, and '`' gives
                    // the same value; the >= 26 test still rejects that pair.
                    if (c >= '\u001a' || c != ((sequence[i].code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
        }

        return true
    }
}
