/*
 * Message type whose operations are all reached through dynamicMethod by operation index. A single
 * DEFAULT_INSTANCE is created and registered in the static initializer, and dynamicMethod returns
 * either it, a new instance, a builder over it, a RawMessage describing it, or a parser that is
 * created once and shared.
 */
package evdarix.milibrisreader;

public final class InAppMessagingProto extends FailureCause {
    private static final InAppMessagingProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int bitField1_;
    private boolean blocksOverlay_;
    private boolean dismissAppsCache_;
    private String campaignId_ = "";
    private String messageId_ = "";

    @Override // evdarix.milibrisreader.FailureCause
    public final Object dynamicMethod(int methodToInvoke, FailureCause arg1) {
        // The index is first mapped by StringUtils.ordinal; 0 returns 1 as a byte, while 1 and any
        // unmatched index reach throw null, which throws a NullPointerException.
        switch (StringUtils.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // Case 2 returns a RawMessage over the default instance with these strings as its
                // info.
                Object[] objects = {"", "", "", "", "", ""};
                InAppMessagingProto defaultInstance = DEFAULT_INSTANCE;
                return new RawMessage(defaultInstance, "", objects);
            case 3:
                // Case 3 returns a new instance, case 4 a builder seeded with the default
                // instance, and case 5 the shared default itself.
                return new InAppMessagingProto();
            case 4:
                return new InstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // lazily created parser, double-checked under the class lock
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (InAppMessagingProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    static {
        // Runs at class load, so DEFAULT_INSTANCE is set and registered with FailureCause before
        // any dynamicMethod call can use it.
        InAppMessagingProto inAppMessagingProto = new InAppMessagingProto();
        DEFAULT_INSTANCE = inAppMessagingProto;
        FailureCause.registerDefaultInstance(InAppMessagingProto.class, inAppMessagingProto);
    }
}
