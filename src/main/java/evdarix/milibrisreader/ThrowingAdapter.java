/*
 * Callback2 whose encode never returns normally. A null kClass first casts instance to
 * CallbackArgs, which fails for other types, and then throws NullPointerException through throw
 * null; any other kClass throws ClassCastException. The static block calls StringUtils on
 * ArticleRecord.class once, when the class loads.
 */
package evdarix.milibrisreader;

public final class ThrowingAdapter implements Callback2 {
  public static final ThrowingAdapter INSTANCE = new ThrowingAdapter();

  static {
    StringUtils.toAnnotationList(
        StringUtils.annotationMap(ArticleRecord.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)));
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
