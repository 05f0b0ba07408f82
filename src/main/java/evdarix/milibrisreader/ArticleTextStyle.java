package evdarix.milibrisreader;

/** The article item type each kind of native article text is shown as. */
public final class ArticleTextStyle {
    public static final NativeArticleType PARAGRAPH = NativeArticleType.ARTICLE_PARAGRAPH;
    public static final NativeArticleType HEADING = NativeArticleType.ARTICLE_HEADING;
    public static final NativeArticleType INTER_TITLE = NativeArticleType.ARTICLE_INTERTITLE;
    public static final NativeArticleType NOTE = NativeArticleType.ARTICLE_NOTE;
    public static final NativeArticleType QUOTE_AUTHOR = NativeArticleType.ARTICLE_QUOTE_AUTHOR;
    public static final NativeArticleType QUOTE = NativeArticleType.ARTICLE_QUOTE;
    public static final NativeArticleType SUB_THEME = NativeArticleType.ARTICLE_SUB_THEME;
    public static final NativeArticleType QUESTION = NativeArticleType.ARTICLE_QUESTION;
    public static final NativeArticleType ANSWER = NativeArticleType.ARTICLE_ANSWER;
    public static final NativeArticleType DROP_CAP = NativeArticleType.ARTICLE_DROP_CAP;

    private ArticleTextStyle() {
    }
}
