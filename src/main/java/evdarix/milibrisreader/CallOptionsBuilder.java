package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Options of a remote call being put together: deadline, executor and custom options. */
public final class CallOptionsBuilder {
    public RpcDeadline deadline;
    public Executor executor;
    public final Map<Object, Object> options = new HashMap<>();
}
