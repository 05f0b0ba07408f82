package evdarix.milibrisreader

/** The native article block types that are article headers, by the header layout they use. */
object HeaderType {
    @JvmField
    val FULL_HEIGHT_HEADER = NativeArticleType.ARTICLE_HEADER

    @JvmField
    val HALF_HEIGHT_HEADER = NativeArticleType.ARTICLE_HEADER_HALF_HEIGHT

    @JvmField
    val HALF_WIDTH_HEADER = NativeArticleType.ARTICLE_HEADER_HALF_WIDTH

    @JvmField
    val NO_IMAGE_HEADER = NativeArticleType.ARTICLE_HEADER_WITHOUT_IMAGE
}
