package evdarix.milibrisreader;

import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * What a remote call's listener tasks need: the executor they run on (one at a time), the call's
 * stream and the parser that turns each received stream into a message.
 */
public final class CallState {
    /** Turns one received message stream into the message object. */
    public interface Parser {
        Object parse(InputStream stream);
    }

    public final Executor executor;
    public final ClientStream stream;
    public final Parser parser;

    public CallState(Executor executor, ClientStream stream, Parser parser) {
        this.executor = executor;
        this.stream = stream;
        this.parser = parser;
    }
}
