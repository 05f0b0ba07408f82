package evdarix.milibrisreader;

/**
 * Something a click performs: a button's own action.
 */
public interface ActionTarget {
    void perform();
}
