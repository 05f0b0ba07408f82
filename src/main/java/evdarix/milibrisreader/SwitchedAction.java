package evdarix.milibrisreader;

/** Run when a row snapshot has slid out (kind 3): the row's item is no longer pending. */
public final class SwitchedAction implements Runnable {
    public final int kind;
    public final LayoutController controller;
    public final Object item;

    public SwitchedAction(int kind, LayoutController controller, Object item) {
        this.kind = kind;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void run() {
        controller.pendingKeys.remove(item);
    }
}
