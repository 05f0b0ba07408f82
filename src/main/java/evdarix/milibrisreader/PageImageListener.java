package evdarix.milibrisreader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/** Shows a flatplan page's low-definition image once it arrives, then ends the cell's load task. */
public final class PageImageListener implements BaseListener<Object> {
    public final ImageView pageImage;
    public final ArticlesScrollHolder task;

    public PageImageListener(ImageView pageImage, ArticlesScrollHolder task) {
        this.pageImage = pageImage;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        Glide.with(pageImage).load(result).into(pageImage);
        task.onSuccessListener(result);
    }

    @Override
    public void onFailure(ReaderError error) {
        task.onFailure(error);
    }
}
