/*
 * Backs a view pager whose pages come from one of several host screens, selected by the integer
 * type: a slideshow activity's items, a URL slideshow, the two kiosk tabs, or a front-page
 * fragment's loaded articles. getCount, getItem, getPageTitle and saveState each switch on type
 * and cast source to the matching host class, so type and source must agree or the cast fails.
 * Photo pages are built new with their URL in a bundle, while kiosk and front-page pages return
 * fragments already held by the host.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Parcelable;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaActivity;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaUrlsActivity;

public final class MultiSourcePagerAdapter extends FragmentPagerAdapterBase {
    /**
     * Type 0 is the slideshow, 1 the URL slideshow, 2 the kiosk and any other value the front-page
     * fragment; titles and saved state handle only 2 and 3 specially.
     */
    public final int type;
    public final Object source;

    public MultiSourcePagerAdapter(Object obj, androidx.fragment.app.FragmentManager manager, int type) {
        super(manager);
        this.type = type;
        this.source = obj;
    }

    /**
     * Kiosk shortcut that fixes type to 2; the getClass call dereferences manager, so a null
     * manager fails here.
     */
    public MultiSourcePagerAdapter(KioskFragment kioskFragment, androidx.fragment.app.FragmentManager manager) {
        super(manager);
        this.type = 2;
        this.source = kioskFragment;
        manager.getClass();
    }

    @Override
    public final int getCount() {
        switch (this.type) {
            case 0:
                return ((DiaporamaActivity) this.source).items.size();
            case 1:
                return ((DiaporamaUrlsActivity) this.source).urls.length;
            case 2:
                // The kiosk has exactly two pages, the day page and the issues list, matching the
                // two branches in getItem and getPageTitle.
                return 2;
            default:
                return ((MaUneFragment) this.source).loadedArticles.length;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (this.type) {
            case 2:
                androidx.fragment.app.Fragment context = (KioskFragment) this.source;
                // Position 0 gets the day header and every other position the issues header.
                if (position == 0) {
                    String string = context.getString(R.string.menu_kiosk_day_header);
                    string.getClass();
                    return string;
                }
                String string2 = context.getString(R.string.menu_kiosk_issues_header);
                string2.getClass();
                return string2;
            case 3:
                androidx.fragment.app.Fragment context2 = (MaUneFragment) this.source;
                return position == 0 ? context2.getString(R.string.ma_une_sections) : context2.getString(R.string.ma_une_articles);
            default:
                // Both slideshow types fall back to the base title.
                return super.getPageTitle(position);
        }
    }

    @Override
    public Parcelable saveState() {
        // Kiosk and front-page pagers save no adapter state, while the slideshow types keep the
        // base behaviour.
        switch (this.type) {
            case 2:
                return null;
            case 3:
                return null;
            default:
                return super.saveState();
        }
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int position) {
        Object obj;
        switch (this.type) {
            case 0:
                DiaporamaActivity diaporamaActivity = (DiaporamaActivity) this.source;
                // A photo item becomes a PhotoFragment carrying the image URL under the "url" key;
                // any other item becomes an interstitial ad page for the slideshow's article.
                if (diaporamaActivity.items.get(position) instanceof PhotoItem) {
                    String url = ((PhotoItem) diaporamaActivity.items.get(position)).getImage().getUrl();
                    PhotoFragment photoFragment = new PhotoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    photoFragment.setArguments(bundle);
                    obj = photoFragment;
                } else {
                    obj = InterstitialAdFragment.newInstance(diaporamaActivity.article);
                }
                return (androidx.fragment.app.Fragment) obj;
            case 1:
                String str = ((DiaporamaUrlsActivity) this.source).urls[position];
                PhotoFragment photoFragment2 = new PhotoFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("url", str);
                photoFragment2.setArguments(bundle3);
                return photoFragment2;
            case 2:
                KioskFragment kioskFragment = (KioskFragment) this.source;
                // Returns the host's existing fragments rather than creating new ones, so repeated
                // calls give the same instances.
                return position != 0 ? kioskFragment.issuesFragment : kioskFragment.dayFragment;
            default:
                // Position must stay within loadedArticles, whose length is also what getCount
                // reports for this type.
                return ((MaUneFragment) this.source).loadedArticles[position];
        }
    }
}
