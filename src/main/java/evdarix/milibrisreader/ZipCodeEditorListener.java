package evdarix.milibrisreader;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import fr.fentefen.lefigarov3.data.WeatherDownloadService;

/**
 * The weather card's postal code field: on Done a five-digit code is saved and the weather
 * downloaded for it; another code is refused with a message. The keyboard is then hidden.
 */
public final class ZipCodeEditorListener implements TextView.OnEditorActionListener {
    public final View card;
    public final long sectionId;
    public final HomepageFragment fragment;
    public final ModuleHost host;

    public ZipCodeEditorListener(View card, long sectionId, HomepageFragment fragment, ModuleHost host) {
        this.card = card;
        this.sectionId = sectionId;
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return true;
        }
        Context context = view.getContext();
        String zipCode = view.getText().toString();
        if (!TextUtils.isEmpty(zipCode)) {
            if (zipCode.length() == 5 && TextUtils.isDigitsOnly(zipCode)) {
                context.getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                        .edit().putString("fr.fentefen.lefigarov3.settings.weather_zip_code", zipCode).commit();
                WeatherDownloadService.startWeatherDownload(context, true, sectionId);
            } else if (host != null) {
                host.showSnack(context.getString(fr.fentefen.weather.R.string.weather_short_postal_code));
            }
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
    }
}
