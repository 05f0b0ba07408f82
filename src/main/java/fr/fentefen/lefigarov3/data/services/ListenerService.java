/*
 * Receives data items and messages sent from the phone over the Wearable API and turns them into
 * local state. Article batches on "/article" become rows of the article table plus image files in
 * the private "wear" directory, "/diaporama" items become one image file, and a
 * "/fenbelix_start/premium" message sets WearApplication.sIsPremium. Image files are named by
 * AppHelper.sha1Hex of the image url, which is how ListActivity and WearArticleActivity find them
 * again. After an article batch is stored, the category's content URI is notified so loaders
 * watching it can reload.
 */
package fr.fentefen.lefigarov3.data.services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import evdarix.milibrisreader.AppHelper;
import fr.fentefen.lefigarov3.WearApplication;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.DatabaseHelper;
import fr.fentefen.lefigarov3.data.graphql.WearArticleBase;
import fr.fentefen.lefigarov3.utils.WearAppUtils;
import fr.fentefen.lefigarov3.utils.WearUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receive message from the mobile application
 */
public class ListenerService extends WearableListenerService {
    private static final String TAG = "ListenerService";

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d(TAG, "onDataChanged: " + dataEvents);

        // Loops over frozen copies of the events, so each item can still be read while a handler
        // blocks on connecting and writing.
        for (DataEvent dataEvent : FreezableUtils.freezeIterable(dataEvents)) {
            // DataItem changed
            if (dataEvent.getType() == DataEvent.TYPE_CHANGED && dataEvent.getDataItem() != null) {
                // Insert category articles
                if ("/article".equals(dataEvent.getDataItem().getUri().getPath())) {
                    // Events on any other path, and deleted items, are ignored.
                    proceedWithArticles(dataEvent);
                } else if ("/diaporama".equals(dataEvent.getDataItem().getUri().getPath())) {
                    proceedWithImage(dataEvent);
                }
            }
        }
    }

    /**
     * Stores the single image of a "/diaporama" item. It opens its own client because loading the
     * asset needs a connected client.
     */
    private void proceedWithImage(DataEvent dataEvent) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        // Waits up to 10 seconds. If the connection fails, the event is dropped: nothing is
        // stored, and only the error code is logged.
        ConnectionResult connectionResult = googleApiClient.blockingConnect(10, TimeUnit.SECONDS);

        if (!connectionResult.isSuccess() || !googleApiClient.isConnected()) {
            Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)",
                    connectionResult.getErrorCode()));
        } else {
            File directory = getApplicationContext().getDir("wear", Context.MODE_PRIVATE);

            DataMapItem dataMapItem = DataMapItem.fromDataItem(dataEvent.getDataItem());
            // Expects a nested "image" map holding both the asset and its "url". The file name
            // is a hash of the whole url, the same way ListActivity and WearArticleActivity name
            // the file when they read it back.
            DataMap dataMap = dataMapItem.getDataMap().getDataMap("image");

            Asset asset = dataMap.getAsset("image");
            // The result may be null, and then no file is written.
            Bitmap bitmap = WearAppUtils.loadBitmapFromAsset(googleApiClient, asset);
            String image = dataMap.getString("url");
            // The file name depends only on the url, so the same url always maps to the same file.
            File file = new File(directory, AppHelper.sha1Hex(image));

            // Store file if not exists
            if (!file.exists() && bitmap != null) {
                // A file that already exists is kept and not overwritten, so an image changed
                // under the same url is not refreshed here.
                WearAppUtils.saveBitmapToFile(bitmap, file);
            }

            googleApiClient.disconnect();
        }
    }

    /**
     * Extract the articles
     *
     * @param dataEvent the event receive
     */
    private void proceedWithArticles(DataEvent dataEvent) {
        // Replaces the stored article list of one category with the batch in the item, and caches
        // each article's image first.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        ConnectionResult connectionResult = googleApiClient.blockingConnect(10, TimeUnit.SECONDS);

        if (!connectionResult.isSuccess() || !googleApiClient.isConnected()) {
            Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)",
                    connectionResult.getErrorCode()));
        } else {
            File directory = getApplicationContext().getDir("wear", Context.MODE_PRIVATE);

            // Extract the articles from the data item
            DataMapItem dataMapItem = DataMapItem.fromDataItem(dataEvent.getDataItem());
            // Each map in "extra_articles" is one article, plus an optional "image" asset holding
            // its picture.
            ArrayList<DataMap> dataMaps = dataMapItem.getDataMap().getDataMapArrayList("extra_articles");

            List<WearArticleBase> articles = new ArrayList<>();
            for (DataMap d : dataMaps) {
                WearArticleBase article = WearUtils.newInstance(d);
                articles.add(article);

                String image = article.getDefaultImage();
                // Articles without a default image url get no file, and their "image" asset is not
                // read.
                if (!TextUtils.isEmpty(image)) {
                    Asset asset = d.getAsset("image");
                    Bitmap bitmap = WearAppUtils.loadBitmapFromAsset(googleApiClient, asset);
                    File file = new File(directory, AppHelper.sha1Hex(image));

                    // Store file if not exists
                    if (!file.exists() && bitmap != null) {
                        WearAppUtils.saveBitmapToFile(bitmap, file);
                    }
                }
            }

            // The client is only needed for the assets, so it is closed before the database work
            // starts.
            googleApiClient.disconnect();

            // Store articles into the database
            if (articles.size() > 0) {
                // The whole batch is filed under the first article's category, whatever the others
                // carry. An empty batch skips all of this, so the rows already stored for that
                // category stay as they are.
                long categoryId = articles.get(0).getCategoryId();
                long timestamp = System.currentTimeMillis();

                // Update category, position and update timestamp
                int position = 0;
                for (WearArticleBase a : articles) {
                    a.setCategoryId(categoryId);
                    // Position follows the order of the batch and is the first sort key in
                    // ListActivity. For a batch of three, the positions are 0, 1 and 2, and all
                    // three get the same timestamp T.
                    a.setPosition(position++);
                    a.setUpdateTimestamp(timestamp);
                }

                // Insert articles into the database
                SQLiteDatabase db = DatabaseHelper.getInstance(this).getWritableDatabase();
                db.beginTransaction();
                try {
                    for (WearArticleBase a : articles) {
                        // A row with the same _id is replaced, so an article that is sent again
                        // updates its row.
                        db.insertWithOnConflict("article", "_id", a.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    // Removes rows of this category that were not part of this batch. Their
                    // timestamp differs from T, so with the example above only the three new rows
                    // stay.
                    db.delete("article", "category_id = ? AND update_timestamp != ? ", new String[]{String.valueOf(categoryId), String.valueOf(timestamp)});

                    // If any insert or the delete throws, this line is not reached, endTransaction
                    // rolls everything back, and the old rows stay.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();

                    // Runs even after a rollback, so listeners reload and still see the old rows.
                    getContentResolver().notifyChange(DatabaseContract.ArticleEntry.buildArticleCategory(categoryId), null);
                }
            }

            articles.clear();
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.v(TAG, "onMessageReceived: " + messageEvent);

        // Update the status of the premium subscription
        if ("/fenbelix_start/premium".equals(messageEvent.getPath())) {
            // Boolean.parseBoolean gives true only for the text "true", ignoring case. Any other
            // payload, including an empty one, clears the premium flag.
            WearApplication.sIsPremium = Boolean.parseBoolean(new String(messageEvent.getData()));
        }
    }
}
