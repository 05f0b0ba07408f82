package evdarix.milibrisreader;

/** Base of the JSON tree values (objects such as {@link ArgumentMap}, arrays, literals, null). */
public abstract class JsonValue extends JsonElement {
}
