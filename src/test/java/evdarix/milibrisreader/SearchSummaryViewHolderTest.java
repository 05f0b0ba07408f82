package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdarix.onereader.data.DisplayMode;

import fr.fentefen.lefigarov3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The summary search's result line counts the results in words and takes the colour of the reader's display mode. */
@RunWith(RobolectricTestRunner.class)
public class SearchSummaryViewHolderTest {

    @Test
    public void resultCountIsShownInTheDisplayModesColour() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout item = new FrameLayout(context);
        TextView counter = new TextView(context);
        counter.setId(R.id.search_summary_counter);
        item.addView(counter);
        SearchSummaryViewHolder holder = new SearchSummaryViewHolder(item);

        SearchSummaryModel one = new SearchSummaryModel(1);
        one.setDisplayMode(DisplayMode.DARK);
        holder.onBind(one);
        assertEquals("1 résultat", counter.getText().toString());
        assertEquals(Color.parseColor("#FF9E9E9E"), counter.getCurrentTextColor());

        SearchSummaryModel many = new SearchSummaryModel(12);
        many.setDisplayMode(DisplayMode.LIGHT);
        holder.onRebind(many);
        assertEquals("12 résultats", counter.getText().toString());
        assertEquals(Color.parseColor("#FF757575"), counter.getCurrentTextColor());

        holder.onBind(null);
        assertEquals("a missing model leaves the line as it was", "12 résultats", counter.getText().toString());
    }
}
