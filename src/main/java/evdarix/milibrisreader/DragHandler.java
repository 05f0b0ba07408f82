package evdarix.milibrisreader;

/** Runs one kind of a drag list's item animations: 0 add, 1 change, 2 move, 3 remove. */
public class DragHandler {
    public final DragItemAnimator animator;
    public final int kind;

    public DragHandler(DragItemAnimator animator, int kind) {
        this.animator = animator;
        this.kind = kind;
    }
}
