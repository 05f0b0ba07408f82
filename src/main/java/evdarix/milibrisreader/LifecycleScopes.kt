package evdarix.milibrisreader

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Coroutine scopes tied to a lifecycle.
 */
object LifecycleScopes {
    /** The scope cancelled when [owner] is destroyed. */
    @JvmStatic
    fun of(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
