package evdarix.milibrisreader;

public interface HasAttributes extends AttributeHolder {
    AttributeSet2 getAttributes();
}
