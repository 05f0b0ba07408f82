package com.evdarix.onereader.feature.summary.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import evdarix.milibrisreader.ErrorState;
import evdarix.milibrisreader.SearchEmptyState;
import fr.fentefen.lefigarov3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The summary search's empty panel shows the state's title, its description only when it has one, retry only on error, and hides without a state. */
@RunWith(RobolectricTestRunner.class)
public class SummarySearchEmptyViewTest {
    @Test
    public void panelShowsTheStateAndHidesWithoutOne() {
        SummarySearchEmptyView panel = new SummarySearchEmptyView(RuntimeEnvironment.getApplication());
        TextView title = panel.findViewById(R.id.or_summary_search_empty_title);
        TextView description = panel.findViewById(R.id.or_summary_search_empty_description);
        Button retry = panel.findViewById(R.id.or_summary_search_empty_retry);

        panel.setState(new SearchEmptyState(android.R.drawable.ic_menu_search, R.string.or_fallback_title,
                R.string.or_error_technical_issues, false));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.or_fallback_title), title.getText().toString());
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());

        panel.setState(new ErrorState("Pas de réseau"));
        assertEquals("Pas de réseau", title.getText().toString());
        assertEquals(View.GONE, description.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());

        panel.setState(null);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
