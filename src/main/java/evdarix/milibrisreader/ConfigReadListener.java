package evdarix.milibrisreader;

/**
 * Told when the remote config has been read; {@code kind} picks what {@code target} is: 0 the
 * component registry whose work builder loads next, any other a scope factory to refresh.
 */
public final class ConfigReadListener {
    public final Object target;
    public final int kind;

    public ConfigReadListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
