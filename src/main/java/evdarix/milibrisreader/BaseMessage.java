package evdarix.milibrisreader;

/**
 * Base of the lite protocol-buffer messages that answer the runtime's requests without the extra
 * argument; all behaviour comes from {@link DataRepository}.
 */
public abstract class BaseMessage extends DataRepository {
}
