/*
 * Five POST calls to the kiosk server whose only argument is a request body; no header is
 * declared, so the body carries everything. KioskRestClient creates the proxy with extra converter
 * and call-adapter factories.
 */
package fr.fentefen.lefigarov3.communication

import fr.fentefen.lefigarov3.data.model.kiosk.helpers.CatalogResponse
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.RightsResponse
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.SingleIssueResponse
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.TicketResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface KioskApiCalls {
    @POST("catalog")
    fun getCatalog(
            @Body body: RequestBody?
    ): Call<CatalogResponse>

    @POST("right")
    fun getRights(
            @Body body: RequestBody?
    ): Call<RightsResponse>

    /**
     * With Call<Any>, Gson parses the reply into generic maps and lists.
     */
    @POST("purchase")
    fun sendSubscription(
            @Body body: RequestBody?
    ): Call<Any>

    @POST("issue")
    fun getIssue(
            @Body body: RequestBody?
    ): Call<SingleIssueResponse>

    @POST("ticket")
    fun getTicket(
            @Body body: RequestBody?
    ): Call<TicketResponse>
}
