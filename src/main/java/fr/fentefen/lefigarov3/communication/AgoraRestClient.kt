/*
 * Builds four Retrofit proxies of AgoraApiCalls, one per server base URL, when the object is first
 * accessed; each gets its own OkHttpClient from setupClient. That client runs an interceptor that
 * rewrites the query string into a sorted form and adds identification headers, and then a logging
 * interceptor that logs bodies only when CommonsBase.DEBUG is set. The four fields are nullable
 * vars filled in init, so they are non-null once the object is initialised unless a caller
 * reassigns them.
 */
package fr.fentefen.lefigarov3.communication

import android.text.TextUtils
import android.util.Base64
import com.google.gson.internal.LinkedTreeMap
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.CommonsBase.sUserAgent
import fr.fentefen.lefigarov3.CommonsBase.sUserAgentAppName
import fr.fentefen.lefigarov3.CommonsBase.sUserAgentAppVersion
import fr.fentefen.lefigarov3.utils.EncryptionUtils
import java.io.IOException
import java.util.TreeSet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AgoraRestClient {

    var REST_USER : AgoraApiCalls? = null
    var REST_CONNECT: AgoraApiCalls? = null
    var REST_PRIME: AgoraApiCalls? = null
    var REST_NEWSLETTER: AgoraApiCalls? = null

    init {
        setupUserRestClient()
        setupConnectRestClient()
        setupPrimeRestClient()
        setupNewsletterRestClient()
    }

    private fun setupConnectRestClient() {
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(CommonsBase.AGORA_CONNECT_SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(setupClient(DEFAULT_RESPONSE_FORMAT))
                .build()

        REST_CONNECT = retrofit.create(AgoraApiCalls::class.java)
    }

    private fun setupNewsletterRestClient() {
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(CommonsBase.AGORA_NEWSLETTER_SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(setupClient(DEFAULT_RESPONSE_FORMAT))
                .build()

        REST_NEWSLETTER = retrofit.create(AgoraApiCalls::class.java)
    }


    private fun setupPrimeRestClient() {
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(CommonsBase.AGORA_PRIME_SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(setupClient(DEFAULT_RESPONSE_FORMAT))
                .build()

        REST_PRIME = retrofit.create(AgoraApiCalls::class.java)
    }


    private fun setupUserRestClient() {
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(CommonsBase.AGORA_USER_SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(setupClient(DEFAULT_RESPONSE_FORMAT))
                .build()

        REST_USER = retrofit.create(AgoraApiCalls::class.java)
    }

    /**
     * A const is inlined at compile time, so init can use it even though it is declared below
     * init.
     */
    const val DEFAULT_RESPONSE_FORMAT = "application/json"

    fun setupClient(acceptFormat: String): OkHttpClient {
        // When this is empty, the request gets neither the Accept nor the X-Auth header.
        val secret = EncryptionUtils.evenOneMoreImportantThing
        val loggingInterceptor = HttpLoggingInterceptor()
        if (CommonsBase.DEBUG) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }

        // Async calls on this client run on one thread, one after another; each setupClient call
        // creates its own executor, so the four clients do not share it.
        val dispatcher = Dispatcher(Executors.newSingleThreadExecutor())
        val fix = Interceptor { chain ->
            val initialRequest = chain.request()

            // Rebuild the query with sorted parameters; names with several values get a [] suffix
            val names = initialRequest.url.queryParameterNames
            // A TreeSet sorts the names in natural String order and removes duplicates.
            val set = TreeSet<String>()
            set.addAll(names)

            // LinkedTreeMap keeps insertion order, which here is the sorted name order.
            val sortedParams: MutableMap<String, ArrayList<String>> = LinkedTreeMap()

            for (name in set) {
                val values = ArrayList<String>()
                // A parameter written without "=" yields a null value, which is dropped; if every
                // value is null, the list is empty and the name disappears from the rebuilt URL.
                val nullableValues = initialRequest.url.queryParameterValues(name)
                for (value in nullableValues) {
                    if (value != null) {
                        values.add(value)
                    }
                }
                // Example: ?b=2&a=3&a=1 gives a=[1,3] and b=[2].
                values.sort()
                sortedParams[name] = values
            }


            var urlBuilder = initialRequest.url.newBuilder()
            for (name in sortedParams.keys) {
                // Every name is removed before anything is added back, so the loop below rebuilds
                // the whole query in sorted order.
                urlBuilder = urlBuilder.removeAllEncodedQueryParameters(name)
            }


            for (name in sortedParams.keys) {
                var encodedName = name

                // A name with several values gets an encoded [] suffix, so the example becomes
                // a%5B%5D=1&a%5B%5D=3&b=2; a name with one value keeps its plain form.
                if (sortedParams[name]!!.size > 1) {
                    encodedName += "%5B%5D"
                }
                for (value in sortedParams[name]!!) {
                    urlBuilder.addEncodedQueryParameter(encodedName, value)
                }
            }
            val newRequest = initialRequest.newBuilder().url(urlBuilder.build()).build()

            // When the user agent is empty, no headers are added and only the re-sorted request is
            // sent.
            if (!TextUtils.isEmpty(sUserAgent)) {
                try {
                    if (!TextUtils.isEmpty(secret)) {
                        // NO_WRAP keeps the Base64 output on one line, which a header value needs.
                        val basicAuth = "Basic " + Base64.encodeToString(secret.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
                        // addHeader appends a value, so a User-Agent already on the request is
                        // kept next to this one.
                        return@Interceptor chain.proceed(newRequest.newBuilder()
                                .addHeader("User-Agent", sUserAgent)
                                .addHeader("Accept", acceptFormat)
                                .addHeader("X-Auth", basicAuth)
                                .addHeader("X-Fenbelix-App-Name", sUserAgentAppName)       //appName
                                .addHeader("X-Fenbelix-App-Version", sUserAgentAppVersion) //appVersion
                                .build())
                    } else {
                        // header replaces any existing User-Agent; Accept and X-Auth are left out
                        // on this path.
                        return@Interceptor chain.proceed(newRequest.newBuilder()
                                .header("User-Agent", sUserAgent)
                                .addHeader("X-Fenbelix-App-Name", sUserAgentAppName)       //appName
                                .addHeader("X-Fenbelix-App-Version", sUserAgentAppVersion) //appVersion
                                .build())
                    }
                } catch (e: Exception) {
                    // I/O errors from proceed reach the caller; any other exception ends the try
                    // and falls through to the plain proceed below.
                    if (e is IOException) throw e

                }

            }
            // Reached when sUserAgent is empty or anything in the try throws other than an I/O error.
            chain.proceed(newRequest)
        }


        // The query-rewriting interceptor runs before the logger, so logs show the rewritten URL
        // and the added headers; connecting times out after 10 s and reading after 15 s.
        return OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .addInterceptor(fix)
                .addInterceptor(loggingInterceptor)
                .dispatcher(dispatcher)
                .build()
    }
}
