package evdarix.milibrisreader;

import androidx.core.widget.TintableCompoundButton;

/**
 * A compound button whose button drawable can be tinted on every API level.
 */
public interface TintableButton extends TintableCompoundButton {
}
