/*
 * Hosts a single given view in a FrameLayout and keeps it reachable as placementView. The view is
 * added at construction, filling the container's width and wrapping its own height.
 */
package tv.melsadex.sdk.combinedsdk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

internal class MelsadexAdPlacementContainerView<T : View>(
	context: Context,
	attributeSet: AttributeSet? = null,
	val placementView: T
) : FrameLayout(context, attributeSet) {

	init {
		addView(this.placementView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
																										 FrameLayout.LayoutParams.WRAP_CONTENT))
	}

}
