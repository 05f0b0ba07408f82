package evdarix.milibrisreader;

import android.os.IInterface;

/** Told over a binder when a custom template native ad has loaded. */
public interface CustomAdLoadedCallback extends IInterface {
    void onCustomTemplateAdLoaded(CustomTemplateAd ad);
}
