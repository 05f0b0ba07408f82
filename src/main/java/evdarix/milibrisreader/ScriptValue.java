package evdarix.milibrisreader;

/** A value of the tag manager's script language; UNDEFINED stands for no value. */
public interface ScriptValue {
    ScriptValue UNDEFINED = new ScriptValue() {
        @Override
        public String toString() {
            return "undefined";
        }
    };
}
