package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.kiosk.helpers.CatalogResponse;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.RightsResponse;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.SingleIssueResponse;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.TicketResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The bound service kept by {@link ServiceHolder}: the kiosk's JSON-RPC calls, each a POST carrying
 * its whole request in the body. Built by {@link fr.fentefen.lefigarov3.communication.KioskRestClient}.
 */
public interface ServiceHandle {
    @POST("catalog")
    Call<CatalogResponse> getCatalog(@Body okhttp3.RequestBody body);

    @POST("right")
    Call<RightsResponse> getRights(@Body RequestBody body);

    @POST("purchase")
    Call<Object> sendSubscription(@Body RequestBody body);

    @POST("issue")
    Call<SingleIssueResponse> getIssue(@Body RequestBody body);

    @POST("ticket")
    Call<TicketResponse> getTicket(@Body RequestBody body);
}
