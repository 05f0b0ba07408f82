package com.obverel.mobile.android.internal.utils.audiences

/**
 * Fetches the audience and topic segments the backend holds for a user and a page.
 */
interface AudienceRetriever {
    fun fetchAudiences(userId: String, url: String, listener: AudiencesListener)
}
