package evdarix.milibrisreader;

/** How a writer indents nested output: whether it indents at all, and what it writes per level. */
public abstract class IndentStrategy {
    public abstract boolean isEnabled();

    public abstract void appendIndent(TextAppender appender, int indent);
}
