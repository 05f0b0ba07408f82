package fr.fentefen.lefigarov3;

/**
 * Comment switches of this app.
 */
public class CommentsCommons extends CommonsBase {

    public static final boolean ARE_COMMENTS_ENABLED = true;
    /** Commenting needs a subscription, with no separate account offer. */
    public static final boolean SIMPLE_SUBSCRIPTION = false;
    public static final boolean HIDE_USER_NAME_IN_POST_COMMENTS = false;
}
