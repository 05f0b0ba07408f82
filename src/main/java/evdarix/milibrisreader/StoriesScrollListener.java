package evdarix.milibrisreader;

/** Run on each scroll of the stories strip: notes when the strip last scrolled. */
public final class StoriesScrollListener implements Runnable {
    public final StoriesContainer container;

    public StoriesScrollListener(StoriesContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.scrollSuccessful = true;
        container.lastScrollTime = System.currentTimeMillis();
    }
}
