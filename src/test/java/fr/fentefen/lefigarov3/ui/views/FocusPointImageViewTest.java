package fr.fentefen.lefigarov3.ui.views;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A cropped image covers its view and keeps its focal point at the same place in the view. */
@RunWith(RobolectricTestRunner.class)
public class FocusPointImageViewTest {
    private static float[] map(FocusPointImageView view, float x, float y) {
        float[] point = {x, y};
        view.imageMatrix.mapPoints(point);
        return point;
    }

    @Test
    public void imageCoversTheViewAroundItsFocalPoint() {
        FocusPointImageView view = new FocusPointImageView(RuntimeEnvironment.getApplication());
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(200);
        image.setIntrinsicHeight(200);
        view.setImageDrawable(image);
        view.setFocusPoint(0.25f, 0.75f);
        view.layout(0, 0, 400, 300);

        float[] focus = map(view, 50f, 150f);
        assertEquals(100f, focus[0], 0.01f);
        assertEquals(225f, focus[1], 0.01f);
        float[] corner = map(view, 200f, 200f);
        assertEquals("scaled by 2, the image spans the 400 px width", 400f, corner[0], 0.01f);
        assertEquals(325f, corner[1], 0.01f);

        view.setFocusPoint(1.5f, 0.5f);
        assertEquals("an out-of-range focal point is ignored", 0.25f, view.focusX, 0f);
        view.setFocusPoint(0.5f, 0.5f);
        float[] centre = map(view, 100f, 100f);
        assertEquals(200f, centre[0], 0.01f);
        assertEquals(150f, centre[1], 0.01f);
    }
}
