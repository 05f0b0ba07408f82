package fr.fentefen.lefigarov3.data.model.helpers

import fr.fentefen.lefigarov3.data.model.WelcomePackStoryCard

/**
 * Answer to the welcome pack story query: the next sequence of cards and the delays
 * before the reminder and before the following sequence. Valid once the story is present.
 */
class WelcomePackStoryResponse(val data: DataResponse?) {

    class DataResponse(val welcomePackStory: StoryResponse?)

    class StoryResponse(val reminderDelay: Int = 0, val nextSequenceDelay: Int = 0, val cards: List<WelcomePackStoryCard>?)

    fun isValid(): Boolean = data?.welcomePackStory != null

    val reminderDelay: Int
        get() = data?.welcomePackStory?.reminderDelay ?: 0

    val nextSequenceDelay: Int
        get() = data?.welcomePackStory?.nextSequenceDelay ?: 0

    val cards: List<WelcomePackStoryCard>
        get() = data?.welcomePackStory?.cards ?: emptyList()
}
