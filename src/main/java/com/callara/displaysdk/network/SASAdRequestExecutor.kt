package com.callara.displaysdk.network

/**
 * Interface for executing ad call requests.
 */
internal interface SASAdRequestExecutor {
    /**
     * Executes the actual ad call request
     * @param url The URL to request the ad from
     * @param postParameters The post parameters to include with the request (if any)
     * @return The result of the ad call
     */
    suspend fun executeAdCall(
        url: String,
        postParameters: Map<String, Any>
    ): String?
}
