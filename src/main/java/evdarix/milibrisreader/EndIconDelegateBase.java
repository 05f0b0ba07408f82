package evdarix.milibrisreader;

import com.google.android.material.internal.CheckableImageButton;

/**
 * What a text field's end icon does (clear text, toggle password...): it works on the field's
 * host and its end icon view, and undoes its setup when the field drops it.
 */
public abstract class EndIconDelegateBase {
    public final TextInputLayoutHost host;
    public final CheckableImageButton iconView;

    protected EndIconDelegateBase(TextInputLayoutHost host) {
        this.host = host;
        this.iconView = host.endIconView;
    }

    /** Undoes what the delegate set on the field and its icon. */
    public abstract void onDetach();
}
