package evdarix.milibrisreader;

public final class FailingValidator
        implements ObjectEncoder2 {
    public static final FailingValidator INSTANCE = new FailingValidator();

    static {
        // Runs after INSTANCE is created, because static initializers run in textual order. The
        // chain's result is not kept.
        ComponentRegistry3.finish(ComponentRegistry3.chain(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.chain(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.chain(ArticleRecord.class, new FieldTag(1)), 2)), 3)));
    }

    public FailingValidator() {
    }

    @Override
    public final void encode(Object object, Object object2) {
        if (object == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) object2;

            throw null;
        }
        throw new ClassCastException();
    }
}
