/*
 * Classifies an advertising ID string as valid, malformed or forbidden using two regular
 * expressions.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer

import java.util.regex.Pattern

object GaidUtils2 {

    @JvmField
    val uuidPattern: Pattern = Pattern.compile("^[0-9a-fA-F]{8}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{12}$")
    /**
     * Backreferences make each group repeat a single digit, e.g.
     * 11111111-2222-3333-4444-555555555555.
     */
    @JvmField
    val forbiddenUuidPattern: Pattern = Pattern.compile("^([0-9])\\1{7}-([0-9])\\2{3}-([0-9])\\3{3}-([0-9])\\4{3}-([0-9])\\5{11}$")

    /**
     * Checks that the GAID is a well-formed UUID that is not made of repeated digits (like 9999...-99...99).
     */
    @JvmStatic
    fun validateGaid(gaid: String): GaidResult {
        val gaidValidFormat = uuidPattern.matcher(gaid).matches()
        val gaidFilteredFormat = forbiddenUuidPattern.matcher(gaid).matches()
        // Any string matching the forbidden pattern also matches the UUID pattern, so it yields
        // GaidError(2); any other string not shaped like a UUID yields GaidError(1).
        return when {
            gaidValidFormat && !gaidFilteredFormat -> Valid
            gaidFilteredFormat -> GaidError(2).also {
                Tracer.e("GAIDUtils", "UUID Forbidden obtained!")
            }
            else -> GaidError(1).also {
                Tracer.w("GAIDUtils", "UUID Invalid obtained!")
            }
        }
    }
}
