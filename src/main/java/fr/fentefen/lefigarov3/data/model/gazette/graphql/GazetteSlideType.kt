package fr.fentefen.lefigarov3.data.model.gazette.graphql

/**
 * Kind of a story slide; type is the media typename the slide is read from, or the name of a slide
 * the app adds itself (first, survey, ending).
 */
enum class GazetteSlideType(val type: String) {
    PHOTO("Photo"),
    VIDEO("Video"),
    HTML("HtmlCode"),
    POLL("Poll"),
    FIRST("first"),
    SURVEY("survey"),
    ENDING("ending"),
    UNDEFINED("undefined")
}
