package fr.fentefen.lefigarov3.ui.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tags' flow layout: children wrap to a new row when the next one would not fit; hidden ones take no room. */
@RunWith(RobolectricTestRunner.class)
public class RowLayoutTest {

    @Test
    public void childrenWrapToANewRowSpacedBySettings() {
        RowLayout layout = new RowLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        View[] children = new View[4];
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(RuntimeEnvironment.getApplication());
            layout.addView(children[i], new ViewGroup.LayoutParams(40, 20));
        }
        children[1].setVisibility(View.GONE);

        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(2, layout.rows.size());
        assertEquals(20 + 8 + 20, layout.getMeasuredHeight());
        assertEquals(48, children[2].getLeft());
        assertEquals(0, children[3].getLeft());
        assertEquals(28, children[3].getTop());
    }
}
