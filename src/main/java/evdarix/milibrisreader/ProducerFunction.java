package evdarix.milibrisreader;

import java.io.File;
import kotlin.jvm.functions.Function0;

/**
 * Produces the store file from a producer; kind 9 checks that it is a preferences file
 * (extension "preferences_pb") and refuses any other.
 */
public final class ProducerFunction implements Function0<Object> {
    public final Function0<?> producer;
    public final int kind;

    public ProducerFunction(Function0<?> producer, int kind) {
        this.producer = producer;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Object produced = producer.invoke();
        if (kind == 9) {
            File file = (File) produced;
            if (!file.getName().endsWith(".preferences_pb")) {
                throw new IllegalStateException("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb");
            }
        }
        return produced;
    }
}
