package evdarix.milibrisreader

import android.view.View
import com.evdarix.onereader.feature.article.BaseArticleFragment

/**
 * Reference to an article screen's click handler, handed to its article pages as their click
 * callback (dispatch 2: the fragment's onArticleViewClickListener, given the clicked view and the
 * item it shows).
 */
class ArticleClickAdapter(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val dispatchId: Int,
) : FunctionReferenceBase(arity, receiver, ownerClass, name, signature, flags), ArticleClickCallback {
    override fun invoke(view: Any?, item: Any?): Any? {
        (receiver as BaseArticleFragment).onArticleViewClickListener(view as View, item)
        return Unit
    }
}
