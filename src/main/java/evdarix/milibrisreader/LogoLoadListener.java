package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.utils.ViewExtKt;

/**
 * Load listener of a reader toolbar's remote logo: a loaded logo takes the title's place, a
 * failed one leaves the title shown. {@code source} tells which screen attached it (0 the
 * toolbar helper, 1 the reader).
 */
public final class LogoLoadListener implements RequestListener<Drawable> {
    public final OrToolbarBinding binding;
    public final int source;

    public LogoLoadListener(OrToolbarBinding binding, int source) {
        this.binding = binding;
        this.source = source;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ViewExtKt.hide(binding.logoImage);
        ViewExtKt.show(binding.title);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ViewExtKt.show(binding.logoImage);
        ViewExtKt.hide(binding.title);
        return false;
    }
}
