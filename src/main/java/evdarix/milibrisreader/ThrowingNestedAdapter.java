/*
 * Callback2 with the same behaviour as ThrowingAdapter. A null kClass casts instance to
 * CallbackArgs and then throws NullPointerException, and any other kClass throws
 * ClassCastException. Its static block differs only in nesting the ArticleRecord annotation maps
 * one level deeper, with tags 2 and 3, once at class load.
 */
package evdarix.milibrisreader;

public final class ThrowingNestedAdapter implements Callback2 {
  public static final ThrowingNestedAdapter INSTANCE = new ThrowingNestedAdapter();

  static {
    StringUtils.toAnnotationList(
        StringUtils.annotationMap(ArticleRecord.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                        ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)), 3)));
  }

  @Override
  public void encode(Object kClass, Object instance) {
      if (kClass == null) {
        CallbackArgs args = (CallbackArgs) instance;
        throw null;
    }
    throw new ClassCastException();
  }
}
