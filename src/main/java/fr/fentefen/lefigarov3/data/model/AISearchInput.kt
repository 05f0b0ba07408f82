package fr.fentefen.lefigarov3.data.model

/**
 * Settings of the AI search screen: the hint shown in the empty input and the sample questions
 * offered under it.
 */
class AISearchInput(
    val hint: String? = null,
    val questions: List<String> = emptyList()
)
