/*
 * Base type for parsed JSON values. It offers checked conversions to the object and primitive
 * forms and a getAsString that subclasses must override. toString serializes the element through
 * JsonTextWriter into a string.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public abstract class JsonElement {

    public final ArgumentMap getAsJsonObject() {
        if (this instanceof ArgumentMap) {
            return (ArgumentMap)this;
        }
        // The failure message embeds the element's own JSON text, produced by toString below.
        Logger2.illegalState("Not a JSON Object: ".concat(toString()));
        return null;
    }

    public final PrimitiveElement getAsJsonPrimitive() {
        if (this instanceof PrimitiveElement) {
            return (PrimitiveElement)this;
        }
        Logger2.illegalState("Not a JSON Primitive: ".concat(toString()));
        return null;
    }

    public String getAsString() {
        // Default for element kinds with no string form; the exception message names the concrete
        // subclass.
        throw new UnsupportedOperationException(this.getClass().getSimpleName());
    }

    @Override
    public final String toString() {
        try {
            final StringBuilder sb = new StringBuilder();
            final JsonTextWriter writer = new JsonTextWriter(new AppendableWriter(1, sb));
            writer.mode = 1;
            // The writer appends into sb, so the buffer holds the full JSON text once write
            // returns.
            JsonTreeWriter.write(writer, this);
            return sb.toString();
        }
        catch (IOException ex) {
            // A write error is handed to Logger2.propagate rather than being declared by toString.
            Logger2.propagate(ex);
            return null;
        }
    }
}
