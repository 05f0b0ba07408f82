/*
 * Message type holding a map of entries, with a shared default instance, a parser created on
 * demand, and a dynamicMethod switch that returns an instance, a builder, schema info or the
 * parser by ordinal. The entry map starts as a shared empty map and is copied only when a mutable
 * one is first asked for.
 */
package evdarix.milibrisreader;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.Map;

public final class ReaderSettings2 extends FailureCause {

    /**
     * Copy-on-write: the shared empty map is never changed. The first call swaps in a mutable
     * copy, and later calls return that copy.
     */
    public final EntryMap internalGetMutableEntries() {
        if (!entries_.isMutable) {
            entries_ = entries_.mutableCopy();
        }
        return entries_;
    }

    private EntryMap entries_ = EntryMap.emptyMapField;

    public final int getEntriesCount() {
        return entries_.size();
    }

    /**
     * A read-only view over the current map; views taken before internalGetMutableEntries swaps in
     * a copy still see the old map.
     */
    public final Map getEntriesMap() {
        return Collections.unmodifiableMap(
                entries_);
    }

    public static ReaderSettings2 parseFrom(FileInputStream stream) {
        // Parses against the default instance and the shared Registry, then runs checkInitialized
        // on the result before casting it back.
        FailureCause message = FailureCause.parsePartialFrom(getDefaultInstance(), new InputStream(stream), Registry.getInstance());
        FailureCause.checkInitialized(message);
        return (ReaderSettings2) message;
    }

    public static ReaderSettings2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile MessageParser PARSER;

    private static final ReaderSettings2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ReaderSettings2();
        registerDefaultInstance(ReaderSettings2.class, DEFAULT_INSTANCE);
    }


    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        switch (StringUtils.ordinal(method)) {
            case 0: {
                // memoized initialization state
                return (byte) 1;
            }
            case 2: {
                // message info
                java.lang.Object[] objects = new java.lang.Object[]{
                        "",
                        SchemaHolder.schema
                };
                String info =
                        "";
                return new RawMessage(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new ReaderSettings2();
            }
            case 4: {
                return new BaseFailure(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: PARSER is volatile, so the one instance created under
                // the class lock is visible to other threads.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ReaderSettings2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw null;
    }
}
