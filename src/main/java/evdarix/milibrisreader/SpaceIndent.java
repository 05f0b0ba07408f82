/*
 * Indentation strategy that always writes exactly one space, whatever indent level it is given.
 */
package evdarix.milibrisreader;

public final class SpaceIndent extends IndentStrategy {

    public static final SpaceIndent INSTANCE = new SpaceIndent();

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public void appendIndent(TextAppender appender, int indent) {
        appender.write(' ');
    }
}
