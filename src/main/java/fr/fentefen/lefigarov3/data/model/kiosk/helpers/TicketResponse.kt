package fr.fentefen.lefigarov3.data.model.kiosk.helpers

import com.google.gson.annotations.SerializedName

/**
 * JSON-RPC answer of the kiosk's "ticket" call: the ticket that opens the download.
 */
class TicketResponse(@SerializedName("result") private val result: Result?) {

    val ticketId: String?
        get() = result?.ticketId

    /** Body of the answer. */
    class Result(@SerializedName("ticket_id") val ticketId: String?)
}
