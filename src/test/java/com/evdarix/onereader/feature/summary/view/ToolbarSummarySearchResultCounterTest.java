package com.evdarix.onereader.feature.summary.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader toolbar's search counter shows which result is open, counted from one, out of how many. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarSummarySearchResultCounterTest {
    @Test
    public void counterShowsTheOpenResultOutOfTheTotal() {
        ToolbarSummarySearchResultCounter counter = new ToolbarSummarySearchResultCounter(RuntimeEnvironment.getApplication());
        counter.setCounterText(2, 10);
        TextView value = counter.findViewById(R.id.or_toolbar_summary_search_result_counter);
        assertEquals("3 / 10", value.getText().toString());
    }
}
