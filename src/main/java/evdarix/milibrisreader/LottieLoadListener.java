package evdarix.milibrisreader;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import fr.fentefen.lefigarov3.R;

/**
 * Once the radio card's animation is loaded, shows its resting frame (17% of the animation).
 */
public final class LottieLoadListener implements LottieOnCompositionLoadedListener {
    public final View view;
    public final int variant;

    public LottieLoadListener(View view, int variant) {
        this.view = view;
        this.variant = variant;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        ((LottieAnimationView) view.findViewById(R.id.animation)).setProgress(0.17f);
    }
}
