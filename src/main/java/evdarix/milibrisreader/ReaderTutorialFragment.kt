package evdarix.milibrisreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.onereader.data.tutorial.Tutorials

/**
 * The reader's tutorials, shown once over the reader: a card with a page-by-page carousel of the
 * tutorials, kept inside the window's insets.
 */
class ReaderTutorialFragment : Fragment() {

    /** The views of the screen. */
    class Binding(val root: ConstraintLayout, val image: ImageView, val card: CardView, val recycler: RecyclerView)

    var binding: Binding? = null
    var adapter: MixedItemAdapter? = null
    val snapHelper = PagerSnapHelper()
    val layoutManager = lazy { LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = ConstraintLayout(context)
        val image = ImageView(context).apply { id = View.generateViewId() }
        val card = CardView(context).apply { id = View.generateViewId() }
        val recycler = RecyclerView(context)
        card.addView(recycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        root.addView(image, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        })
        root.addView(card, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
        binding = Binding(root, image, card, recycler)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CarouselBinder(this, 1).invoke(ArrayList<Any>(Tutorials.values().toList()))
        val insetsBinder = CarouselBinder(this, 0)
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetsBinder.invoke(EdgeInsets.of(bars.left, bars.top, bars.right, bars.bottom))
            insets
        }
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        super.onDestroyView()
    }
}
