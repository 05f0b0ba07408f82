package evdarix.milibrisreader;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/** Loads emoji metadata on the executor given under its lock, through a metadata source. */
public final class FontMetadataLoader implements EmojiCompat.MetadataRepoLoader {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
    private final java.util.concurrent.Callable<MetadataRepo> source;

    public FontMetadataLoader(java.util.concurrent.Callable<MetadataRepo> source) {
        this.source = source;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        ThreadPoolExecutor runOn;
        synchronized (lock) {
            runOn = executor;
        }
        Runnable task = () -> {
            try {
                callback.onLoaded(source.call());
            } catch (Throwable e) {
                callback.onFailed(e);
            }
        };
        if (runOn == null) {
            task.run();
        } else {
            runOn.execute(task);
        }
    }
}
