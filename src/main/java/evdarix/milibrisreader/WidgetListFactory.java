/*
 * Supplies the rows of a home-screen article widget. The constructor fixes the layout, image cache
 * directory and image size from the widget type. onDataSetChanged loads up to 20 articles for a
 * category from the content provider, prunes old cached images and queues downloads for missing
 * ones. getViewAt then builds each row from the loaded list and the cached files. The synchronized
 * methods share articles and loadedVersion, and from API 36 on getCount reloads when
 * WidgetService.idSequence differs from loadedVersion.
 */
package evdarix.milibrisreader;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.widget.WidgetService;
import fr.fentefen.lefigarov3.data.workers.DownloadWidgetImagesWorker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Replaced only by a successful, non-empty load, so a failed or empty reload keeps the
     * previous rows.
     */
    public List articles = Collections.EMPTY_LIST;

    // Data version of WidgetService the current list was loaded for
    public long loadedVersion = -1;

    public final int appWidgetId;

    public final File imageDir;

    public final int layoutId;

    public final int imageWidth;

    public final int imageHeight;

    public final long categoryId;

    public final WidgetService service;

    public WidgetListFactory(WidgetService widgetService, Intent intent) {
        this.service = widgetService;
        this.appWidgetId = intent.getIntExtra("appWidgetId", 0);
        // Falls back to the category from AppUtils.getWidgetCategory; the category picks the rows
        // and is put in each row's click intent.
        this.categoryId = intent.getLongExtra("category_id", AppUtils.getWidgetCategory(widgetService.getApplicationContext()));
        // Type 3 selects the flipper image layout and type 4 the medium flipper layout. Any other
        // value, including the default 1, selects the plain list layout. Each layout has its own
        // cache directory and pixel size.
        int intExtra = intent.getIntExtra("widget_type", 1);
        if (intExtra == 3) {
            this.layoutId = R.layout.widget_flipper_image_item;
            this.imageDir = widgetService.getApplicationContext().getDir("flipper_list_new", 0);
            // Dimensions are truncated to whole pixels and used to build image URLs, so a cached
            // file name depends on the widget type.
            this.imageWidth = (int) widgetService.getResources().getDimension(R.dimen.widget_flipper_image_width);
            this.imageHeight = (int) widgetService.getResources().getDimension(R.dimen.widget_flipper_image_height);
            return;
        }
        if (intExtra != 4) {
            this.layoutId = R.layout.widget_list_item;
            this.imageDir = widgetService.getApplicationContext().getDir("widget_list_new", 0);
            this.imageWidth = (int) widgetService.getResources().getDimension(R.dimen.widget_list_image_width);
            this.imageHeight = (int) widgetService.getResources().getDimension(R.dimen.widget_list_image_height);
            return;
        }
        this.layoutId = R.layout.widget_flipper_image_medium_item;
        this.imageDir = widgetService.getApplicationContext().getDir("flipper_medium_new", 0);
        this.imageWidth = (int) widgetService.getResources().getDimension(R.dimen.widget_flipper_image_medium_width);
        this.imageHeight = (int) widgetService.getResources().getDimension(R.dimen.widget_flipper_image_medium_height);
    }

    @Override
    public final synchronized int getCount() {
        // From API 36 on, a version mismatch triggers a reload here before counting, so the count
        // reflects the current data.
        if (Build.VERSION.SDK_INT >= 36 && this.loadedVersion != WidgetService.idSequence.get()) {
            onDataSetChanged();
        }
        return this.articles.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids are list positions and hasStableIds reports false, so an id does not follow an
        // article across reloads.
        return i;
    }

    @Override
    public final RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public final synchronized RemoteViews getViewAt(int i) {
        Bitmap bitmap = null;
        // An index outside the loaded list returns null rather than throwing.
        if (i >= 0 && i < this.articles.size()) {
            RemoteViews remoteViews = new RemoteViews("fr.fentefen.lefigarov3", this.layoutId);
            ArticleBase article = (ArticleBase) this.articles.get(i);
            StringBuilder sb = new StringBuilder("");
            sb.append(article.getTitle());
            // Premium articles get AppConstants.currencySuffix appended before the title is parsed
            // as HTML.
            sb.append(article.isPremium() ? AppConstants.currencySuffix : "");
            remoteViews.setTextViewText(R.id.widget_title, Html.fromHtml(sb.toString()));
            Image image = article.getImage();
            String strBuildImageUrl;
            if (image == null) {
                strBuildImageUrl = null;
            } else {
                strBuildImageUrl = AppUtils.buildResizedImageUrl(article.getImage().getUrl(), this.imageWidth, this.imageHeight, true, false);
            }
            // The URL is built exactly as in onDataSetChanged, so both reach the same cache file.
            // Without an image or a cached file, the bitmap stays null.
            if (!TextUtils.isEmpty(strBuildImageUrl)) {
                // Cached images are stored under a name hashed from their URL
                File file = new File(this.imageDir, AppUtils.md5Hex(strBuildImageUrl.getBytes(StandardCharsets.UTF_8)));
                if (file.isFile()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
            }
            remoteViews.setImageViewBitmap(R.id.widget_image, bitmap);
            // A null bitmap hides the image view instead of leaving it empty.
            remoteViews.setViewVisibility(R.id.widget_image, bitmap == null ? View.GONE : View.VISIBLE);
            // Fill-in extras carry the article id and category into the widget's click template
            // and flag the launch as coming from outside.
            Intent intent = new Intent();
            intent.putExtra("category_id", this.categoryId);
            intent.putExtra("article_id", article.getId());
            intent.putExtra("articles_from", 5);
            intent.putExtra("is_coming_from_outside", true);
            remoteViews.setOnClickFillInIntent(R.id.widget_item, intent);
            return remoteViews;
        }
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final synchronized void onDataSetChanged() {
        // The version is recorded before loading, so even a failed or empty load stops getCount
        // from retrying until the version changes again.
        this.loadedVersion = WidgetService.idSequence.get();
        // Clearing the binder caller identity makes the content provider query run as this app;
        // the finally block restores it on every exit.
        long identityToken = Binder.clearCallingIdentity();
        ArrayList<ArticleBase> list = new ArrayList<>();
        try {
            ContentResolver contentResolver = this.service.getContentResolver();
            Cursor cursor = contentResolver.query(ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(this.categoryId), null, null, null, "position");
            // A null cursor ends the load and keeps the old rows.
            if (cursor == null) {
                return;
            }
            try {
                // Collect up to 20 non-story articles, nested items included
                while (list.size() < 20 && cursor.moveToNext()) {
                    HPItem item = HPItem.Companion.newInstance(cursor);
                    if (item == null) {
                        continue;
                    }
                    ArticleBaseLinkProfile mainProfile = item.getItem();
                    ArticleBase mainArticle = mainProfile == null ? null : mainProfile.getArticleBase();
                    if (mainArticle != null && mainArticle.getType() != ArticleType.STORY) {
                        list.add(mainArticle);
                    }
                    if (list.size() < 20 && item.getItems() != null) {
                        ArrayList<ArticleBaseLinkProfile> items = item.getItems();
                        int count = items.size();
                        for (int index = 0; index < count; index++) {
                            ArticleBaseLinkProfile profile = items.get(index);
                            ArticleBase nestedArticle = profile == null ? null : profile.getArticleBase();
                            if (nestedArticle != null && nestedArticle.getType() != ArticleType.STORY) {
                                list.add(nestedArticle);
                            }
                            // Checked after each nested item so the list never grows past 20.
                            if (list.size() == 20) {
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // The cursor is closed before rethrowing, and any failure to close is attached as
                // suppressed.
                try {
                    cursor.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            cursor.close();
        } catch (Exception e) {
            AppUtils.logError(e);
            return;
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
        // An empty result keeps the previous rows and skips image cleanup.
        if (list.isEmpty()) {
            return;
        }
        this.articles = list;
        // Files matched by the one-week cutoff filter are deleted unless an article still uses them
        long currentTimeMillis = System.currentTimeMillis();
        // File.list returns null when the directory cannot be listed, and that case is treated as
        // no expired files.
        String[] cachedNames = this.imageDir.list(new ExpiredFileFilter(currentTimeMillis - 604800000L));
        List<String> staleFiles;
        if (cachedNames == null) {
            staleFiles = new ArrayList<>();
        } else {
            staleFiles = new ArrayList<>(Arrays.asList(cachedNames));
        }
        ArrayList<String> missingUrls = new ArrayList<>();
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ArticleBase article = list.get(index);
            String imageUrl;
            if (article.getImage() == null) {
                imageUrl = null;
            } else {
                imageUrl = AppUtils.buildResizedImageUrl(article.getImage().getUrl(), this.imageWidth, this.imageHeight, true, false);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                File file = new File(this.imageDir, AppUtils.md5Hex(imageUrl.getBytes(StandardCharsets.UTF_8)));
                // The name is derived just as in getViewAt, so a kept file is exactly one that a
                // row will decode.
                staleFiles.remove(file.getName());
                if (!file.isFile()) {
                    missingUrls.add(imageUrl);
                }
            }
        }
        AppUtils.deleteFiles(this.imageDir, staleFiles);
        if (!missingUrls.isEmpty()) {
            // Stale files are deleted first; then the missing URLs go to
            // DownloadWidgetImagesWorker along with the cache directory and widget id.
            DownloadWidgetImagesWorker.download(this.service.getApplicationContext(), this.imageDir, missingUrls, this.appWidgetId);
        }
    }

    @Override
    public final void onDestroy() {
    }
}
