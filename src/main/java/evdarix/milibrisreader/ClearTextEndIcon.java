package evdarix.milibrisreader;

/**
 * The clear-text end icon of a text field: it fades in and out with the field's text, and when
 * dropped it takes its long-click listener off the icon.
 */
public final class ClearTextEndIcon extends EndIconDelegateBase {
    public ClearTextEndIcon(TextInputLayoutHost host) {
        super(host);
    }

    @Override
    public void onDetach() {
        host.iconLongClickListener = null;
        iconView.setOnLongClickListener(null);
        ViewCompatHelper.applyLongClickListener(iconView, null);
    }
}
