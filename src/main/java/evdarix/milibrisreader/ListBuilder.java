package evdarix.milibrisreader;

/** Builder of a list message, such as {@link ImpressionList} or a fetch request. */
public class ListBuilder extends ProtoBuilder {
    public ListBuilder(Object defaultInstance) {
        super(defaultInstance);
    }
}
