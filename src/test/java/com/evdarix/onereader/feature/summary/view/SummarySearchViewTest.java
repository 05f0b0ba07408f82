package com.evdarix.onereader.feature.summary.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import evdarix.milibrisreader.OnSummarySearchListener;
import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** The edition summary's search bar: typed text reported, a search sent by the keyboard or icon, cancel, hiding clears it. */
@RunWith(RobolectricTestRunner.class)
public class SummarySearchViewTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void searchBarReportsTextSearchesAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SummarySearchView view = new SummarySearchView(activity);
        activity.setContentView(view);
        view.bindListeners();
        view.setOnSummarySearchListener(new OnSummarySearchListener() {
            @Override
            public void onTextChanged(String text) {
                events.add("text:" + text);
            }

            @Override
            public void onSearch(String searchedText) {
                events.add("search:" + searchedText);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });

        view.getEditText().setText("élection ");
        view.getEditText().onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        view.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        view.findViewById(R.id.search_view_icon).performClick();
        view.findViewById(R.id.search_view_cancel).performClick();
        view.setVisibility(View.GONE);

        assertEquals(List.of("text:élection ", "search:élection ", "search:élection ", "cancel", "text:"), events);
        assertEquals("", view.getEditText().getText().toString());
    }
}
