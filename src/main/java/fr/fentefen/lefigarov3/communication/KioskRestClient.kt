/*
 * Creates one Retrofit instance on first access to instance and derives both KioskApiCalls and
 * ServiceHandle from it, so both share the base URL, converters, adapter and client. The private
 * constructor makes instance the only way to get an object. Callbacks run on AppExecutors' diskIO
 * executor instead of the main thread.
 */
package fr.fentefen.lefigarov3.communication

import evdarix.milibrisreader.Call
import evdarix.milibrisreader.RequestBody
import evdarix.milibrisreader.ServiceHandle
import fr.fentefen.lefigarov3.utils.AppExecutors
import fr.fentefen.lefigarov3.utils.UtilsBase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class KioskRestClient private constructor(var kioskApiCalls: KioskApiCalls, val serviceHandle: ServiceHandle) {

    companion object {

        /**
         * Uses the fenbelix.kiosk.server system property when it is set, otherwise the fixed URL;
         * Retrofit needs a base URL that ends in "/".
         */
        private val BASE_URL = System.getProperty("fenbelix.kiosk.server", "https://api.evdarix.com/4.0/")

        /**
         * by lazy uses its default synchronized mode, so concurrent first accesses still build the
         * instance only once.
         */
        val instance: KioskRestClient by lazy {
            val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(AppExecutors.instance.diskIO)
                    .addConverterFactory(RequestBody.CONVERTER_FACTORY)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(Call.ADAPTER_FACTORY)
                    .client(UtilsBase.setupClient(false, null))
                    .build()

            return@lazy KioskRestClient(retrofit.create(KioskApiCalls::class.java), retrofit.create(ServiceHandle::class.java))
        }

    }

}
