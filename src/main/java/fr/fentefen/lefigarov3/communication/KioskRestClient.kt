package fr.fentefen.lefigarov3.communication

import fr.fentefen.lefigarov3.utils.AppExecutors
import fr.fentefen.lefigarov3.utils.UtilsBase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class KioskRestClient private constructor(var kioskApiCalls: KioskApiCalls) {

    companion object {

        private const val BASE_URL = "https://api.evdarix.com/4.0/"

        /**
         * Built on first use. Kotlin's default lazy makes that first build thread-safe. Enqueued
         * callbacks run on diskIO, not the main thread, so UI work must be posted back.
         */
        val instance: KioskRestClient by lazy {
            val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(AppExecutors.instance.diskIO)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(UtilsBase.setupClient(false, null))
                    .build()

            return@lazy KioskRestClient(retrofit.create(KioskApiCalls::class.java))
        }

    }

}
