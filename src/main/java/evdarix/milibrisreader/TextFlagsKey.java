/*
 * Value key made of a name and two flags. Equality needs exactly this class, a null-safe name
 * match and equal flags.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

public final class TextFlagsKey {
    public final String name;
    public final boolean enabled;
    public final boolean checked;

    public TextFlagsKey(String name, boolean enabled, boolean checked) {
        this.name = name;
        this.enabled = enabled;
        this.checked = checked;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || object.getClass() != TextFlagsKey.class)
            return false;
        TextFlagsKey other = (TextFlagsKey) object;
        return TextUtils.equals(name, other.name) && enabled == other.enabled && checked == other.checked;
    }

    @Override
    public final int hashCode() {
        // hashCode needs a non-null name; each flag then adds one of two constants in the usual
        // chain of multiplying by 31.
        int result = 31 + name.hashCode();
        int flagHash = 0x4d5;
        if (enabled) flagHash = 0x4cf;
        result = (31 * result) + flagHash;
        flagHash = 0x4d5;
        if (checked) flagHash = 0x4cf;
        result = (31 * result) + flagHash;
        return result;
    }
}
