package evdarix.milibrisreader;

import java.util.Objects;

/** Window insets handed to inset listeners: a view of a {@link WindowInsetsCompat} and its impl. */
public final class WindowInsetsWrapper {
    public final WindowInsetsCompat insets;
    public final WindowInsetsImpl impl;

    public WindowInsetsWrapper(WindowInsetsCompat insets) {
        this.insets = insets;
        this.impl = insets.impl;
    }

    public int getSystemWindowInsetTop() {
        return impl.getSystemWindowInsets().top;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof WindowInsetsWrapper && Objects.equals(impl, ((WindowInsetsWrapper) o).impl);
    }

    @Override
    public int hashCode() {
        return impl == null ? 0 : impl.hashCode();
    }
}
