package evdarix.milibrisreader;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;

import java.util.HashMap;
import java.util.Map;

/**
 * Booking clicks of a hotel article: 0 the phone row opens the dialer with the hotel's number
 * (without calling), 1 the booking button opens the booking page. Both are counted.
 */
public final class HotelClickListener implements View.OnClickListener {
    public final ArticleFragment3 fragment;
    public final Hotel hotel;
    public final int action;

    public HotelClickListener(ArticleFragment3 fragment, Hotel hotel, int action) {
        this.fragment = fragment;
        this.hotel = hotel;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("article", fragment.article);
        if (action == 0) {
            Analytics2.trackEvent(activity, 16002, params);
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotel.getBookingPhone())));
        } else {
            params.put("link_url", hotel.getBookingLink().getUrl());
            Analytics2.trackEvent(activity, 16003, params);
            AppHelper.openUrl(activity, hotel.getBookingLink().getUrl());
        }
    }
}
