package evdarix.milibrisreader;

import java.util.Objects;

/**
 * A list item telling that loading failed, with its texts and the action its reload button
 * runs. Two such items are the same when all their shown fields are equal.
 */
public final class ReloadHolder extends FlaggedHolder {
    public final Boolean flag;
    public final Object content;
    public final Object caption;
    public final Object payload;
    public final Object extras;
    public final VoidCallback2 onReload;

    public ReloadHolder(Boolean flag, Object content, Object caption, Object payload, Object extras, VoidCallback2 onReload) {
        super(ReloadHolder.class);
        this.flagged = true;
        this.flag = flag;
        this.content = content;
        this.caption = caption;
        this.payload = payload;
        this.extras = extras;
        this.onReload = onReload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReloadHolder)) return false;
        ReloadHolder that = (ReloadHolder) o;
        return Objects.equals(flag, that.flag) && Objects.equals(content, that.content)
                && Objects.equals(caption, that.caption) && Objects.equals(payload, that.payload)
                && Objects.equals(extras, that.extras) && Objects.equals(onReload, that.onReload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(flag, content, caption, payload, extras, onReload);
    }
}
