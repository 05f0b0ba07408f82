package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Kinds of article body parts; type is the typename of the part in the article's body.
 */
enum class BodyItemType(val type: String) {
    PARAGRAPH("Paragraph"),
    PARAGRAPH_WITH_PAYWALL("ParagraphWithPaywall"),
    HEADING("Heading"),
    QUOTE("Quote"),
    LIST("List"),
    DIVIDER("Divider"),
    PHOTO("Photo"),
    SLIDE_SHOW("SlideShow"),
    FRAME("Frame"),
    LINK("Link"),
    CTALINK("CtaLink"),
    CTADEEPLINK("CtaDeepLink"),
    FILE("File"),
    VIDEO_WEBVIEW("VideoWebview"),
    YOUTUBE("YoutubeVideo"),
    VIDEO_FENBELIX("Video"),
    DAILYMOTION("DailymotionVideo"),
    OPTA("Opta"),
    IDALGO("Idalgo"),
    TABLE("Table"),
    FREE_HTML("FreeHtml"),
    TWEET("Tweet"),
    FACEBOOK("FacebookPost"),
    INSTAGRAM("InstagramPost"),
    QUIZ("Quiz"),
    TV_AUDIENCE("TvAudience"),
    PRODUCT_BLOCK("ProductBlock"),
    PERSON_DATA_TABLE("PersonDataTable"),
    UNDEFINED("")
}
