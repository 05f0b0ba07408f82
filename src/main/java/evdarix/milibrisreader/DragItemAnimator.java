package evdarix.milibrisreader;

/** The item animator of a drag-and-drop list, with one animation manager per kind of change. */
public class DragItemAnimator extends ItemChangeAnimator {
    public DragHandler addAnimationsManager;
    public DragHandler removeAnimationsManager;
    public DragHandler changeAnimationsManager;
    public DragHandler moveAnimationsManager;
}
