/*
 * Binds each route to a row showing its name, icon and volume slider, styled and driven by the un4
 * controller passed in. Every bound slider is tagged with its route and put in the controller's v0
 * map, so the controller can find a route's slider later.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteVolumeSlider;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class MediaRouteVolumeAdapter extends ArrayAdapter<cp4> {
    public final un4 controller;
    public final float scale;

    public MediaRouteVolumeAdapter(un4 controller, Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.controller = controller;
        // Read once from the context and used to dim the icon of disabled routes.
        this.scale = rd4.c(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        un4 controller = this.controller;
        // Only a recycled row is sized here: its container goes to un4.m with s0 and its icon
        // becomes r0 by r0, while a newly inflated row keeps the layout's sizes.
        if (view == null) {
            view = hu2.c(viewGroup, R.layout.mr_controller_volume_item, viewGroup, false);
        } else {
            un4.m((LinearLayout) view.findViewById(R.id.volume_item_container), controller.s0);
            View findViewById = view.findViewById(R.id.mr_volume_item_icon);
            ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
            layoutParams.height = controller.r0;
            layoutParams.width = controller.r0;
            findViewById.setLayoutParams(layoutParams);
        }
        cp4 route = (cp4) getItem(position);
        if (route != null) {
            boolean isEnabled = route.g;
            TextView textView = (TextView) view.findViewById(R.id.mr_name);
            textView.setEnabled(isEnabled);
            textView.setText(route.d);
            MediaRouteVolumeSlider mediaRouteVolumeSlider = (MediaRouteVolumeSlider) view.findViewById(R.id.mr_volume_slider);
            Context context = viewGroup.getContext();
            View view2 = controller.i0;
            int b2 = rd4.b(context);
            // A color that is not fully opaque is blended through xz0.f with the Integer tag on
            // the controller's i0 view.
            if (Color.alpha(b2) != 255) {
                b2 = xz0.f(b2, (Integer) view2.getTag());
            }
            mediaRouteVolumeSlider.a(b2, b2);
            mediaRouteVolumeSlider.setTag(route);
            controller.v0.put(route, mediaRouteVolumeSlider);
            mediaRouteVolumeSlider.b(!isEnabled);
            mediaRouteVolumeSlider.setEnabled(isEnabled);
            if (isEnabled) {
                // The slider is live only when c0 is set and the route's o is 1, with o read as 0
                // if route.e() holds and dp4.g() does not; otherwise it shows 100 of 100 and stays
                // disabled.
                if (controller.c0 && (route.e() && !dp4.g() ? 0 : route.o) == 1) {
                    mediaRouteVolumeSlider.setMax(route.q);
                    mediaRouteVolumeSlider.setProgress(route.p);
                    mediaRouteVolumeSlider.setOnSeekBarChangeListener(controller.p0);
                } else {
                    mediaRouteVolumeSlider.setMax(100);
                    mediaRouteVolumeSlider.setProgress(100);
                    mediaRouteVolumeSlider.setEnabled(false);
                }
            }
            ((ImageView) view.findViewById(R.id.mr_volume_item_icon)).setAlpha(!isEnabled ? (int) (this.scale * 255.0f) : 255);
            ((LinearLayout) view.findViewById(R.id.volume_item_container)).setVisibility(controller.n0.contains(route) ? View.INVISIBLE : View.VISIBLE);
            HashSet hashSet = controller.l0;
            // Routes in l0 get a zero-length animation from alpha 0 to 0 that fills after, so the
            // whole row stays laid out but unseen; routes in n0 instead hide only the container.
            if (hashSet != null && hashSet.contains(route)) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.0f);
                alphaAnimation.setDuration(0);
                alphaAnimation.setFillEnabled(true);
                alphaAnimation.setFillAfter(true);
                view.clearAnimation();
                view.startAnimation(alphaAnimation);
            }
        }
        return view;
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }
}
