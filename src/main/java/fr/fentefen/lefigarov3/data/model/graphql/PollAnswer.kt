package fr.fentefen.lefigarov3.data.model.graphql

/**
 * One answer of a poll: its id, its text and how many votes it has had.
 */
class PollAnswer(
    val id: String,
    val text: String,
    val voteCount: Int
)
