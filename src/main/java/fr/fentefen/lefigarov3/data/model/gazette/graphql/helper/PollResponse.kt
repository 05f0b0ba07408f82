/*
 * Wraps a raw poll entry and converts it into a Poll only when __typename is "Poll" and both the
 * question and the answers are present, otherwise returning null.
 */
package fr.fentefen.lefigarov3.data.model.gazette.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Poll
import fr.fentefen.lefigarov3.data.model.graphql.PollAnswer

class PollResponse (
    val __typename: String,
    val id: String,
    val question: String?,
    val url: String?,
    val isActive: Boolean = false,
    val answers: List<PollAnswer>?
    ) {

    fun getPoll(): Poll? {
        if (__typename == "Poll" && question != null && answers != null) {
            return Poll(answers = answers, active = isActive, id = id , question = question, link = url)
        }

        return null
    }
}
