package fr.fentefen.lefigarov3.data.model.graphql

/**
 * The logged-in account: identity, premium level from its offers, ad keywords and the
 * newsletters it receives. Saved as JSON between launches.
 */
class User(
    val id: String,
    val legacyId: Int,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    var username: String?,
    val premiumLevel: Int,
    val statRoles: String?,
    val userAdKeywords: UserAdKeywords?,
    val evdarixUserId: String?,
    val isCappingPremium: Boolean,
    var userModerationStatus: Int?
) {
    /** Ids of the newsletters the account receives. */
    var newsLetters: MutableList<String>? = null

    val isPremium: Boolean
        get() = premiumLevel >= 1

    /** Accounts with the "test" role, which may open the debug settings. */
    val isTestSubscription: Boolean
        get() = userAdKeywords?.roles?.split(",")?.contains("test") == true

    /** First and last name, or the username when both are missing. */
    val name: String?
        get() = listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { username }

    /** Premium tier name for support mails, "none" without one. */
    val textPremiumLevel: String
        get() = when (premiumLevel) {
            0 -> "none"
            1 -> "access"
            2 -> "premium"
            else -> "premiumplus"
        }

    /** Subscription state given to the ad server: subscriber or registered. */
    val aboInfo: String
        get() = if (isPremium) "abonne" else "inscrit"

    /** Visitor id given to the statistics trackers. */
    val userId: String
        get() = id

    /** Statistics category of the roles: plus 3, select 5, business 6, else 4; print adds 190. */
    val statCategory: Int
        get() {
            val roles = statRoles?.split(",")?.map { it.trim() } ?: emptyList()
            val category = when {
                "plus" in roles -> 3
                "select" in roles -> 5
                "business" in roles -> 6
                else -> 4
            }
            return if ("print" in roles) category + 190 else category
        }

    fun hasNewsletter(newsletterId: String?): Boolean = newsLetters?.contains(newsletterId) == true

    fun addNewsletter(newsletterId: String) {
        val list = newsLetters ?: mutableListOf<String>().also { newsLetters = it }
        if (!list.contains(newsletterId)) {
            list.add(newsletterId)
        }
    }

    fun removeNewsletter(newsletterId: String) {
        newsLetters?.remove(newsletterId)
    }
}
