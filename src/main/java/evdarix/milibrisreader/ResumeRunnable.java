/*
 * Resumes a ViewController. Kind 0 calls resume() directly; any other kind sets the controller's
 * forceResume to true first.
 */
package evdarix.milibrisreader;

public final class ResumeRunnable implements Runnable {
    public final int kind;
    public final ViewController controller;

    public ResumeRunnable(ViewController viewController, int kind) {
        this.kind = kind;
        this.controller = viewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.controller.resume();
                return;
            default:
                ViewController viewController = this.controller;
                // The flag is set before resume() so that call sees it; nothing here clears it
                // afterwards.
                viewController.forceResume = true;
                viewController.resume();
                return;
        }
    }
}
