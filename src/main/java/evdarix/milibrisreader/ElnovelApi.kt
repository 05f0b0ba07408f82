package evdarix.milibrisreader

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The Elnovel measurement service: one hit per event, its fields sent as query parameters. */
interface ElnovelApi {
    @GET(".")
    suspend fun sendEvent(
        @Query("account") account: String,
        @Query("url") url: String,
        @Query("site") site: String,
        @Query("time") time: String,
        @Query("width") width: String,
        @Query("height") height: String,
        @Query("referrer") referrer: String,
        @Query("frame") frame: String,
        @Query("counterSpecial") counterSpecial: String,
        @Query("counterExtranet") counterExtranet: String,
        @Query("page") page: String,
        @Query("profil") profil: String,
        @Query("paraCompte") paraCompte: String,
        @Query("roi") roi: String,
        @Query("v1") v1: Int,
        @Query("v2") v2: Int,
        @Query("v3") v3: Int,
        @Query("v4") v4: Int,
        @Query("cookieId") cookieId: String,
        @Query("idIntCookie") idIntCookie: String,
        @Query("firstUpdate") firstUpdate: String,
        @Query("lastUpdate") lastUpdate: String,
        @Query("dejaId") dejaId: Int,
        @Query("diffView") diffView: Int,
        @Query("counterMonth") counterMonth: Int,
        @Query("origin") origin: String,
        @Query("timeStamp") timeStamp: String?,
        @Query("subAccounts") subAccounts: String?
    ): Response<ResponseBody>
}
