/*
 * Holds a comment count plus either top-level comments or comment replies, and flattens whichever
 * is present into a list of Comment.
 */
package fr.fentefen.lefigarov3.data.model.helper

import fr.fentefen.lefigarov3.data.model.Comment

class DataInternal(
    val commentCount: Int = 0,
    val comments: List<CommentInternal>?,
    val commentReplies: List<CommentInternal>?
) {
    /**
     * Comments take precedence: replies are read only when comments is null. A non-null but empty
     * comments list therefore yields an empty result even when replies exist.
     */
    fun getCommentsResult() : List<Comment>{
        val listRepliesComments = arrayListOf<Comment>()
        if (comments != null) {
            for (comment in comments) {
                listRepliesComments.add(comment.comment)
            }
        } else if (commentReplies != null) {
            for (commentReply in commentReplies) {
                listRepliesComments.add(commentReply.comment)
            }
        }
        return listRepliesComments
    }
}
