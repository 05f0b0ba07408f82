package evdarix.milibrisreader;

public final class ClassMappingRegistry implements Callback2 {

    public static final ClassMappingRegistry INSTANCE = new ClassMappingRegistry();

    static {
        ComponentRegistry3.build(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.bind(ArticleRecord.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
