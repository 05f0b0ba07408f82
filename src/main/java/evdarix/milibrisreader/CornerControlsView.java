package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

/** Corner controls shown as one view, sized to one of the control button sizes. */
public class CornerControlsView implements CornerControls {
    public final View controlView;

    public CornerControlsView(View controlView) {
        this.controlView = controlView;
    }

    public void applySize(ControlButtonSize size) {
        int px = (int) (size.dp * this.controlView.getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = this.controlView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(px, px);
        } else {
            params.width = px;
            params.height = px;
        }
        this.controlView.setLayoutParams(params);
    }
}
