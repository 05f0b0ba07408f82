package evdarix.milibrisreader;

import java.util.List;

/** A named function of the tag manager's script language; calling it evaluates it on arguments. */
public abstract class ScriptFunction implements ScriptValue {
    public final String name;

    public ScriptFunction(String name) {
        this.name = name;
    }

    public abstract ScriptValue evaluate(TracerWriter tracer, List arguments);

    @Override
    public String toString() {
        return "function " + name;
    }
}
