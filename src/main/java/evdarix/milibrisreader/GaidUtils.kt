/*
 * Classifies an advertising ID. A UUID-shaped ID that does not repeat one digit per group returns
 * the shared GaidUnavailable.value; any other ID returns a new GaidUnavailable and logs an error
 * or a warning.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer
import java.util.regex.Pattern

object GaidUtils {
    private val uuidPattern = Pattern.compile("^[0-9a-fA-F]{8}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{12}$")
    /**
     * Matches IDs such as 11111111-2222-3333-4444-555555555555; these also fit uuidPattern, so
     * this check is what rejects them.
     */
    private val forbiddenUuidPattern = Pattern.compile("^([0-9])\\1{7}-([0-9])\\2{3}-([0-9])\\3{3}-([0-9])\\4{3}-([0-9])\\5{11}$")

    fun classifyGaid(gaid: String): GaidUnavailable {
        val isValidUUID = uuidPattern.matcher(gaid).matches()
        val isForbiddenUUID = forbiddenUuidPattern.matcher(gaid).matches()
        return when {
            isValidUUID && !isForbiddenUUID -> GaidUnavailable.value
            isForbiddenUUID -> GaidUnavailable().also { Tracer.e("GAIDUtils", "UUID Forbidden obtained!") }
            else -> GaidUnavailable().also { Tracer.w("GAIDUtils", "UUID Invalid obtained!") }
        }
    }
}
