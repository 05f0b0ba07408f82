package fr.fentefen.lefigarov3.data.model.kiosk.helpers

import com.google.gson.annotations.SerializedName
import fr.fentefen.lefigarov3.data.model.kiosk.Rubric

/**
 * JSON-RPC answer of the kiosk's "issue" call: the issue's summary, section by section.
 */
class SingleIssueResponse(@SerializedName("result") private val result: Result?) {

    val summary: List<Rubric>?
        get() = result?.summary

    /** Body of the answer. */
    class Result(@SerializedName("summary") val summary: List<Rubric>?)
}
