package fr.fentefen.lefigarov3.data.model.graphql

/**
 * A poll of an article or a story: its question, answers and whether votes are still open.
 */
class Poll(
    val answers: List<PollAnswer>,
    private val active: Boolean,
    val id: String,
    val question: String,
    private val link: String?
) {
    val isActive: Boolean
        get() = active

    /** Page of the poll results. */
    val url: String?
        get() = link
}
