/*
 * Worker service that pushes news content to a paired watch over the Wearable Data Layer. Static
 * helpers start it with an int command code in EXTRA_TEXT, plus any arguments. onHandleIntent then
 * runs each intent on the service's worker thread and dispatches on that code. GET_DATA fetches
 * the articles for one of three category ids through Retrofit. It sends up to five of them to
 * "/article" twice, first as text and then with images. GET_DIAPORAMA_IMAGE sends one image to
 * "/diaporama", and SEND_PREMIUM_INFO sends the premium flag. Downloaded images are cached in the
 * private "wear" directory, named by the SHA-1 hex of their URL.
 */
package fr.fentefen.lefigarov3.data.wearservices;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import evdarix.milibrisreader.AppHelper;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.communication.ArticleRestClient;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.ArticleBase;
import fr.fentefen.lefigarov3.data.model.ArticlesResponse;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.WearAppSideUtils;
import fr.fentefen.lefigarov3.utils.WearUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilityService extends IntentService {

    /**
     * Command codes carried in EXTRA_TEXT. The value 0 is what a missing extra reads as, and it
     * matches no command.
     */
    private static final int GET_DATA = 1;

    private static final int GET_DIAPORAMA_IMAGE = 3;

    private static final int SEND_PREMIUM_INFO = 2;

    private static final String TAG = UtilityService.class.getSimpleName();

    public UtilityService() {
        // The name passed here is used for the worker thread that runs onHandleIntent.
        super(TAG);
    }

    private void downloadAndSendData(final long categoryId) {

        // Only the three category ids below start a request. Any other value, including the -1
        // read for a missing extra, does nothing.
        switch ((int) categoryId) {
            case 74088:
                // The request is asynchronous, so the response arrives after onHandleIntent has
                // returned, on the main thread on a device: the send, which waits on the watch
                // link, runs on a thread of its own. The articles are tagged with the captured
                // categoryId.
                ArticleRestClient.get().getWearArticles(ArticleCommons.WEAR_ARTICLES_RANKING_ID).enqueue(new Callback<ArticlesResponse>() {
                    @Override
                    public void onFailure(Call<ArticlesResponse> call, Throwable t) {
                        Log.w(TAG, "downloadAndSendData - failure " + t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArticlesResponse> call, Response<ArticlesResponse> response) {
                        final ArticlesResponse articlesResponse = response.body();
                        // A null body with a null error body logs nothing and sends nothing.
                        if (articlesResponse != null) {
                            new Thread(() -> sendDataToWearable(articlesResponse.getArticles(), categoryId)).start();
                        } else if (response.errorBody() != null) {
                            Log.w(TAG, "downloadAndSendData - failure " + response.errorBody().toString());
                        }
                    }
                });
                break;
            case 74089:
                // Same flow as the case above, but it fetches flashes from a path instead of a
                // ranking id.
                ArticleRestClient.get().getWearFlashes(ArticleCommons.WEAR_FLASH_FULL_PATH).enqueue(new Callback<ArticlesResponse>() {
                    @Override
                    public void onFailure(Call<ArticlesResponse> call, Throwable t) {
                        Log.w(TAG, "downloadAndSendData - failure " + t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArticlesResponse> call, Response<ArticlesResponse> response) {
                        final ArticlesResponse articlesResponse = response.body();
                        if (articlesResponse != null) {
                            new Thread(() -> sendDataToWearable(articlesResponse.getArticles(), categoryId)).start();
                        } else if (response.errorBody() != null) {
                            Log.w(TAG, "downloadAndSendData - failure " + response.errorBody().toString());
                        }
                    }
                });
                break;
            case 74090:
                // Same flow again, fetching slideshow articles. Each case tags its articles with
                // its own categoryId.
                ArticleRestClient.get().getWearDiaporama(ArticleCommons.WEAR_DIAPORAMA_RANKING_ID).enqueue(new Callback<ArticlesResponse>() {
                    @Override
                    public void onFailure(Call<ArticlesResponse> call, Throwable t) {
                        Log.w(TAG, "downloadAndSendData - failure " + t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArticlesResponse> call, Response<ArticlesResponse> response) {
                        final ArticlesResponse articlesResponse = response.body();
                        if (articlesResponse != null) {
                            new Thread(() -> sendDataToWearable(articlesResponse.getArticles(), categoryId)).start();
                        } else if (response.errorBody() != null) {
                            Log.w(TAG, "downloadAndSendData - failure " + response.errorBody().toString());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Queues a GET_DATA intent. The fetch and send happen later on the worker thread, so the
     * caller never blocks.
     */
    public static void downloadAndSendData(final Context context, long categoryId) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Intent.EXTRA_TEXT, GET_DATA);
        intent.putExtra("category_id", categoryId);
        context.startService(intent);
    }

    /**
     * Queues one image to be sent. An empty or null URL is dropped later in the worker method.
     */
    public static void downloadAndSendDiaporamaImage(final Context context, String imageUrl) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Intent.EXTRA_TEXT, GET_DIAPORAMA_IMAGE);
        intent.putExtra("url", imageUrl);
        context.startService(intent);
    }

    /**
     * Connects, serves the image from cache or downloads it, decodes it and puts it on
     * "/diaporama". The client is disconnected at the end whether or not anything was sent.
     */
    private void downloadAndSendDiaporamaImage(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(com.google.android.gms.wearable.Wearable.API).build();

        // Blocks for up to ten seconds. This is acceptable here because the method runs on the
        // IntentService worker thread. The result is checked only after an image has been
        // obtained.
        final ConnectionResult connectionResult = googleApiClient.blockingConnect(10L, TimeUnit.SECONDS);

        // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it does not exist.
        File dir = getApplicationContext().getDir("wear", 0);
        // Cached files are named by a hash of the whole URL. An existing file is decoded without
        // downloading again.
        File file = new File(dir, AppHelper.sha1Hex(url));
        Bitmap fetchedBitmap = null;

        // A cached file skips the download. Otherwise a 320 by 320 version is fetched into the
        // file, and a non-null return is taken as success. On failure, the bitmap stays null and
        // nothing is sent.
        if (file.exists() || UtilsBase.downloadAndSaveImage(UtilsBase.buildImageUrl(url, 320, 320, true, false), file) != null) {
            fetchedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }

        if (fetchedBitmap != null) {
            DataMap imageDataMap = new DataMap();
            imageDataMap.putAsset("image", WearAppSideUtils.createAssetFromBitmap(fetchedBitmap));
            // The original URL travels with the image so the watch can match it to the slide it
            // belongs to.
            imageDataMap.putString("url", url);

            if (connectionResult.isSuccess() && googleApiClient.isConnected()) {
                final PutDataMapRequest request = PutDataMapRequest.create("/diaporama");
                request.getDataMap().putDataMap("image", imageDataMap);
                // The timestamp makes every put differ from the last one. The Data Layer reports a
                // change even when the same image is sent twice.
                request.getDataMap().putLong("time", System.currentTimeMillis());
                PutDataRequest dataRequest = request.asPutDataRequest();
                // await blocks the worker until the Data Layer answers.
                DataApi.DataItemResult result = Wearable.DataApi.putDataItem(googleApiClient, dataRequest).await();
                if (!result.getStatus().isSuccess()) {
                    Log.e(TAG, String.format("Error sending data using DataApi (error code = %d)", result.getStatus().getStatusCode()));
                }
            } else {
                Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)", connectionResult.getErrorCode()));
            }
        }
        googleApiClient.disconnect();
    }

    /**
     * Builds one DataMap for each of the first articleSize articles, adding an image asset when
     * loadImage is set. It then sends all of them as a single list. connectionResult and the
     * client come from the caller, which owns connecting and disconnecting.
     */
    private void prepareAndSendArticlesData(List<Article> articles, int articleSize, long categoryId, boolean loadImage, ConnectionResult connectionResult, GoogleApiClient googleApiClient) {
        ArrayList<DataMap> dataMaps = new ArrayList<>(articleSize);
        File dir = getApplicationContext().getDir("wear", 0);

        for (int i = 0; i < articleSize; i++) {

            ArticleBase articleBase = articles.get(i).getArticleBase();

            // This writes the category into the caller's article objects. The second pass
            // therefore sees the same value already set.
            articleBase.setCategoryId(categoryId);

            DataMap dataMap = WearUtils.getDataMap(articleBase);

            if (loadImage) {
                final String imageUrl = articleBase.getDefaultImage();
                Bitmap fetchedBitmap = null;

                // Articles with no image URL, or whose image could not be fetched or decoded, are
                // still sent, just without an "image" asset.
                if (!TextUtils.isEmpty(imageUrl)) {
                    File file = new File(dir, AppHelper.sha1Hex(imageUrl));

                    if (file.exists() || UtilsBase.downloadAndSaveImage(UtilsBase.buildImageUrl(imageUrl, 320, 320, true, false), file) != null) {
                        fetchedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                }
                if (fetchedBitmap != null) {
                    dataMap.putAsset("image", WearAppSideUtils.createAssetFromBitmap(fetchedBitmap));
                }
            }

            dataMaps.add(dataMap);
        }

        // Nothing is sent unless the connection succeeded and at least one map was built.
        if (connectionResult.isSuccess() && googleApiClient.isConnected() && dataMaps.size() > 0) {
            sendData(googleApiClient, dataMaps);
        } else {
            Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)", connectionResult.getErrorCode()));
        }
    }

    private void sendData(GoogleApiClient googleApiClient, ArrayList<DataMap> dataMaps) {
        // Both passes write to the same "/article" path, so the put with images replaces the
        // text-only one.
        final PutDataMapRequest request = PutDataMapRequest.create("/article");
        request.getDataMap().putDataMapArrayList("extra_articles", dataMaps);
        // The timestamp changes the item on every put. Even an identical article list is delivered
        // as a change.
        request.getDataMap().putLong("time", System.currentTimeMillis());
        PutDataRequest dataRequest = request.asPutDataRequest();
        DataApi.DataItemResult result = Wearable.DataApi.putDataItem(googleApiClient, dataRequest).await();
        if (!result.getStatus().isSuccess()) {
            Log.e(TAG, String.format("Error sending data using DataApi (error code = %d)", result.getStatus().getStatusCode()));
        }
    }

    /**
     * Runs on a thread started from the Retrofit callback, because blockingConnect and await must
     * not run on the main thread. A null or empty list opens no connection.
     */
    private void sendDataToWearable(List<Article> articles, long categoryId) {

        if (articles != null && articles.size() > 0) {

            final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(com.google.android.gms.wearable.Wearable.API).build();

            final ConnectionResult connectionResult = googleApiClient.blockingConnect(10L, TimeUnit.SECONDS);

            // At most five articles are sent. For example, 12 articles become 5, while 3 stay 3.
            final int articleSize = articles.size() > 5 ? 5 : articles.size();

            // send the texts first, then again with the images
            prepareAndSendArticlesData(articles, articleSize, categoryId, false, connectionResult, googleApiClient);
            // The first put happens before any image is downloaded, so the watch gets the texts
            // without waiting. Both passes share the one connection made above.
            prepareAndSendArticlesData(articles, articleSize, categoryId, true, connectionResult, googleApiClient);

            googleApiClient.disconnect();
        }
    }

    /**
     * Any exception from startService is caught and dropped, so this helper never throws.
     */
    public static void sendPremiumInfo(Context context) {
        try {
            Intent intent = new Intent(context, UtilityService.class);
            intent.putExtra(Intent.EXTRA_TEXT, SEND_PREMIUM_INFO);
            context.startService(intent);
        } catch (Exception e) {

        }
    }

    /**
     * IntentService calls this on its worker thread one intent at a time. The intent is
     * null-checked before use.
     */
    @Override
    protected void onHandleIntent(Intent i) {

        if (i == null) {
            return;
        }

        // An intent without a command reads as 0 and falls into the default case.
        int message = i.getIntExtra(Intent.EXTRA_TEXT, 0);

        switch (message) {
            case GET_DATA:
                downloadAndSendData(i.getLongExtra("category_id", -1));
                break;
            case SEND_PREMIUM_INFO:
                // The premium state is sent as the string "true" or "false".
                WearUtils.sendWearData(this, "/fenbelix_start/premium", String.valueOf(UtilsBase.isPremium()));
                break;
            case GET_DIAPORAMA_IMAGE:
                // A missing "url" extra gives null, which the worker method ignores.
                downloadAndSendDiaporamaImage(i.getStringExtra("url"));
                break;
            default:
                break;
        }
    }
}
