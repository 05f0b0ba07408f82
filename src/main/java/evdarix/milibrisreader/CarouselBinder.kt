/*
 * Runs one of two setup steps for a tutorial fragment's carousel, chosen by mode, and returns
 * Unit. Mode 0 takes edge insets, pads the image and caps the card's maximum size so it fits the
 * root minus the insets. Any other mode takes a list of items, installs a new MixedItemAdapter on
 * the fragment and its recycler, and attaches snapping, the fragment's layout manager, a dot
 * indicator and a page scroll listener.
 */
package evdarix.milibrisreader

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePaddingRelative

import fr.fentefen.lefigarov3.R

class CarouselBinder(
    val fragment: ReaderTutorialFragment,
    val mode: Int,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        val binding = fragment.binding
        return when (mode) {
            0 -> {
                val insets = p1 as EdgeInsets
                binding ?: return Unit
                val root = binding.root as ConstraintLayout
                binding.image.updatePaddingRelative(start = insets.left, top = insets.top)
                binding.card.apply {
                    layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The available length of the root's shorter side, minus the insets on
                        // that axis, goes into height and the longer side into width. The card's
                        // width is then capped by the shorter side and its height by the longer
                        // one. For a 1000x600 root with insets of 20 on every side, height is 560
                        // and width is 960.
                        val (height, width) =
                            if (root.width > root.height) root.height - insets.top - insets.bottom to root.width - insets.left - insets.right
                            else root.width - insets.left - insets.right to root.height - insets.top - insets.bottom
                        if (this.width > height) {
                            matchConstraintMaxWidth = height
                        }
                        if (this.height > width) {
                            matchConstraintMaxHeight = width
                        }
                    }
                }
                Unit
            }

            else -> {
                val items = p1 as ArrayList<Any>
                // A new adapter is made on each call and stored on the fragment even when the
                // binding is null and the recycler setup below is skipped.
                val adapter = MixedItemAdapter().also {
                    it.data = items
                    fragment.adapter = it
                }
                binding?.recycler?.apply {
                    this.adapter = adapter
                    fragment.snapHelper.attachToRecyclerView(this)
                    layoutManager = fragment.layoutManager.value
                    // Offset and colours come from the fragment's resources, so requireContext
                    // throws if the fragment is not attached when this runs.
                    val decoration = DotIndicatorDecoration().apply {
                        bottomOffset = fragment.requireContext().resources
                            .getDimension(R.dimen.or_tutorial_indicator_padding)
                        activeColor = fragment.requireContext().getColor(R.color.or_current_page_indicator)
                        inactiveColor = fragment.requireContext().getColor(R.color.or_page_indicator)
                    }
                    addItemDecoration(decoration)
                    addOnScrollListener(PageScrollListener(fragment, 8))
                }
                Unit
            }
        }
    }
}
