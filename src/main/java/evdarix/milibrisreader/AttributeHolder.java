package evdarix.milibrisreader;

public interface AttributeHolder {
}
