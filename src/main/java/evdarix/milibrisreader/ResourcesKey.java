package evdarix.milibrisreader;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Key of the color state list cache: a Resources object with the theme it is used with. Two
 * keys are equal when both hold the same Resources and an equal theme.
 */
public final class ResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourcesKey)) {
            return false;
        }
        ResourcesKey other = (ResourcesKey) obj;
        return resources.equals(other.resources) && Objects.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resources, theme);
    }
}
