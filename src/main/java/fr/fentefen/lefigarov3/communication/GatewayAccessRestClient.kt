/*
 * Builds one Retrofit proxy of GatewayAccessApiCalls when the object is first accessed, aimed at
 * the preprod host when CommonsBase.IS_DEV is set and at the production host otherwise, with a
 * client from UtilsBase.setupClient.
 */
package fr.fentefen.lefigarov3.communication

import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.utils.UtilsBase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GatewayAccessRestClient {

    /**
     * Set in init, so it is non-null once the object is initialised; as a public var, callers can
     * still replace it.
     */
    var REST_GATEWAY_ACCESS_CLIENT: GatewayAccessApiCalls? = null

    init {
        setupGateway()
    }

    private fun setupGateway() {
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(if (CommonsBase.IS_DEV) "https://preprod-api-gateway-access.publisher.example/" else "https://api-gateway-access.publisher.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(UtilsBase.setupClient(true, null))
                .build()

        REST_GATEWAY_ACCESS_CLIENT = retrofit.create(GatewayAccessApiCalls::class.java)
    }
}
