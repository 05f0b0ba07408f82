/*
 * Builds one Retrofit proxy of UserCappingApiCalls when the object is first accessed, aimed at the
 * preprod host when CommonsBase.IS_DEV is set and at the production host otherwise, with a client
 * from UtilsBase.setupClient.
 */
package fr.fentefen.lefigarov3.communication

import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.utils.UtilsBase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object UserCappingRestClient {

    /**
     * Filled by init, so it is non-null once the object is initialised; it stays a public var that
     * any caller can reassign.
     */
    var REST_USER_CAPPING_CLIENT: UserCappingApiCalls? = null

    init {
        setupUserCapping()
    }

    private fun setupUserCapping() {

        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(if (CommonsBase.IS_DEV) "https://preprod-api-user-capping.publisher.example/" else "https://api-user-capping.publisher.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(UtilsBase.setupClient(true, null))
                .build()

        REST_USER_CAPPING_CLIENT = retrofit.create(UserCappingApiCalls::class.java)

    }
}
