/*
 * Fetches today's 20 most read articles across the configured domains, saves them as a home
 * section and then posts a daily news notification. The image directory is cleared first, and
 * articles are walked in order until one main image downloads and is decoded. The notification
 * titles start from that same article and fill as many slots as NewsCache.titleIds defines. The
 * notification uses a custom layout and opens the category URI built from the same section id.
 * Companion.scheduleWork queues a single run.
 */
package fr.fentefen.lefigarov3.data.work;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.Media;
import fr.fentefen.lefigarov3.data.model.graphql.helper.DataMostPopularResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.MostPopularResourceResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.DateFormatter;
import evdarix.milibrisreader.NotificationBuilder;
import evdarix.milibrisreader.NotificationPoster;
import evdarix.milibrisreader.NotificationStyle;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.NewsCache;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLMostPopularWorker extends Worker {
    public GraphQLMostPopularWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    // Stores today's most read articles and posts the daily news notification.
    @Override
    public final Result doWork() {
        Object[] vars2 = new Object[2];
        vars2[0] = ReaderHelpers.getCategoryNamesList();
        vars2[1] = "TODAY";
        // The result is a body such as {"sort": "READ","domains": [...],"period": "TODAY","limit":
        // 20}.
        String mostPopularJson = String.format("{\"sort\": \"READ\",\"domains\": [%s],\"period\": \"%s\",\"limit\": 20}", vars2);
        ApiResponse<MostPopularResourceResponse> mostPopularResponse = ApiService.graphQlService.getMostPopular(mostPopularJson).execute();
        Context context = getApplicationContext();
        context.getClass();

        MostPopularResourceResponse mostPopularResourceResponse = mostPopularResponse.body;
        DataMostPopularResource data = mostPopularResourceResponse != null ? mostPopularResourceResponse.getData() : null;
        ArrayList<Article> articles = data != null ? data.getArticles() : null;
        // Items and articles come from the same response data. Either may be null and is passed to
        // saveHomeSection unchanged.
        List<HPItem> hpItems = mostPopularResourceResponse != null && (data = mostPopularResourceResponse.getData()) != null ? data.getHPItems() : null;
        SectionStore.saveHomeSection(context, hpItems, articles, 74095L, 1);
        // Replacing a null list with an empty one lets the loops below run zero times, and with no
        // titles no notification is posted.
        if (articles == null) {
            articles = new ArrayList<>();
        }
        // pushTitles[i] feeds the text view titleIds[i], so both arrays have the same length.
        int titlesNumber = NewsCache.titleIds.length;
        String[] pushTitles = new String[titlesNumber];
        int imageSize = context.getResources().getDimensionPixelSize(R.dimen.push_image_size);
        // Mode 0 is Context.MODE_PRIVATE. Deleting the old files leaves only this run's downloaded
        // image in the directory.
        File imageDirectory = context.getDir("daily_news", 0);
        String[] fileNames = imageDirectory.list();
        List<String> asList = Arrays.asList(fileNames);
        AppHelper.deleteFiles(imageDirectory, asList);

        Bitmap natureImage = null;
        int n = 0;
        // n counts the articles passed over before the first whose image downloads. When no image
        // downloads, n ends at articles.size(), the title loop breaks at once and no notification
        // is posted.
        for (Article article : articles) {
            Media mainMedia = article.getMainMedia();
            Image image = mainMedia != null ? mainMedia.getImage() : null;
            String url = image != null ? image.getUrl() : null;
            if (!TextUtils.isEmpty(url)) {
                String imgName = URLUtil.guessFileName(url, null, null);
                File imageFile = new File(imageDirectory, imgName);
                String imageUrl = AppHelper.buildResizedImageUrl(url, imageSize, imageSize, true, false);
                // A non-null result means the file was written, so the bitmap is decoded from that
                // file and the search stops.
                if (AppHelper.downloadImageIfValid(imageFile, imageUrl) != null) {
                    natureImage = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    break;
                }
            }
            ++n;
        }

        // Titles start from the article whose image was downloaded
        int i = 0;
        boolean hasTitles = false;
        for (; i < titlesNumber; ++i) {
            // For example, if articles 0 and 1 have no usable image and article 2 does, n is 2 and
            // slot 0 takes article 2, slot 1 takes article 3, and so on.
            int titleIndex = i + n;
            // When the articles run out, the remaining slots stay null and are skipped when the
            // layout is filled.
            if ((titleIndex) >= articles.size()) {
                break;
            }
            Article article = articles.get(titleIndex);
            String title = article.getTitle();
            pushTitles[i] = title;
            hasTitles = true;
        }

        if (hasTitles) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("fr.fentefen.lefigarov3");
            // Without a launch intent for the package, nothing is posted even when titles exist.
            if (intent != null) {
                Uri categoryUri = AppConstants.categoryUri;
                // The URI ends with the same section id that was passed to saveHomeSection above.
                intent.setData(categoryUri.buildUpon().appendPath(String.valueOf(74095L)).build());
                intent.setAction(Intent.ACTION_VIEW);

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                NotificationBuilder notificationBuilder = new NotificationBuilder(context, "news_channel_notifications");
                notificationBuilder.notification.icon = R.drawable.notification_icon;
                String push_app_title = context.getString(R.string.push_app_title);
                notificationBuilder.contentTitle = NotificationBuilder.toCharSequence(push_app_title);
                String str = context.getString(R.string.daily_news_subTitle);
                NotificationStyle notificationStyle = new NotificationStyle();
                notificationStyle.bigText = NotificationBuilder.toCharSequence(str);
                notificationBuilder.setStyle(notificationStyle);
                notificationBuilder.contentText = NotificationBuilder.toCharSequence(str);
                notificationBuilder.contentIntent = pendingIntent;
                notificationBuilder.setFlag(16, true);
                notificationBuilder.priority = 1;
                int kolor = context.getResources().getColor(R.color.notification_color, null);
                notificationBuilder.color = kolor;
                RemoteViews notificationContentView = new RemoteViews(context.getPackageName(), R.layout.view_notification_daily);
                // The layout shows the time of posting as hours and minutes.
                DateFormatter dateFormatter = DateFormatter.of("HH:mm", null, null);
                Date date = new Date();
                notificationContentView.setTextViewText(R.id.notification_hour, dateFormatter.printer.format(date));
                // Without a decoded image, neither the large icon nor the layout image is set.
                if (natureImage != null) {
                    notificationBuilder.setLargeIcon(natureImage);
                    notificationContentView.setImageViewBitmap(R.id.image, natureImage);
                }

                int item0 = NewsCache.titleIds.length;
                for (i = 0; i < item0; ++i) {
                    String title = pushTitles[i];
                    if (title != null) {
                        // Html.fromHtml turns markup and entities into plain text, so a title
                        // containing "&amp;" is shown with "&".
                        String title2 = Html.fromHtml(title).toString();
                        int ifTitleVisible = NewsCache.titleIds[i];
                        notificationContentView.setTextViewText(ifTitleVisible, title2);
                    }
                }

                Notification notification = notificationBuilder.build();
                // The custom layout is attached after build() as the expanded view.
                notification.bigContentView = notificationContentView;
                NotificationPoster notificationPoster = new NotificationPoster(context);
                notificationPoster.notify(0, notification);
            }
        }
        // Success is returned whether or not a notification was posted.
        return Result.success();
    }

    /** Queues one run of the worker, under the name Java callers reach it by. */
    public static final class Companion {
        public static void scheduleWork() {
            androidx.work.WorkManager.getInstance().enqueue(androidx.work.OneTimeWorkRequest.from(GraphQLMostPopularWorker.class));
        }
    }
}
