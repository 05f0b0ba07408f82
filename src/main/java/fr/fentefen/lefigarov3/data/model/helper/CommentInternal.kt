package fr.fentefen.lefigarov3.data.model.helper

import fr.fentefen.lefigarov3.data.model.Comment

/**
 * One entry of a comments answer, wrapping the comment itself.
 */
class CommentInternal(val comment: Comment)
