package fr.fentefen.lefigarov3.data.workers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

import evdarix.milibrisreader.AppHelper
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.lefigarov3.utils.WearAppSideUtils
import fr.fentefen.lefigarov3.utils.WearUtils

import java.io.File
import java.util.concurrent.TimeUnit

object WearSendUtils {

    private val TAG: String = WearSendUtils::class.java.simpleName

    /**
     * Builds one DataMap for each of the first count articles, so count must not exceed
     * articles.size. Nothing is sent unless the connection succeeded and at least one map was
     * built.
     */
    private fun prepareAndSendArticlesData(context: Context, articles: List<Article>, count: Int, categoryId: Long, doWithImages: Boolean, connectionResult: ConnectionResult, googleApiClient: GoogleApiClient) {
        val articlesData = ArrayList<DataMap>(count)

        val imageLocalDir = context.getDir("wear", Context.MODE_PRIVATE)

        for (i in 0 until count) {
            // prepare the WearArticleBase item
            val article = articles[i].wearArticleBase
            // Sets categoryId and a position on the object returned by wearArticleBase. Positions
            // are 1-based, so the third article gets 3.
            article.categoryId = categoryId
            article.position = i + 1

            // prepare the data map item
            val dataMap = WearUtils.getDataMap(article)
            // add image in case we process the data with image
            if (doWithImages) {
                // prepare the image url to download it
                val imgUrl = article.defaultImage
                var bmp: Bitmap? = null
                if (!TextUtils.isEmpty(imgUrl)) {
                    // get local file
                    val fileName = AppHelper.sha1Hex(imgUrl)
                    // Images are cached in the private "wear" dir under a name derived from the
                    // whole URL. An existing file is reused without downloading again.
                    val dst = File(imageLocalDir, fileName)
                    // check if the image was never downloaded, download it and save it to "dst".
                    if (dst.exists() || UtilsBase.downloadAndSaveImage(UtilsBase.buildImageUrl(imgUrl, 320, 320, true, false), dst) != null) {
                        bmp = BitmapFactory.decodeFile(dst.absolutePath)
                    }

                }
                // check if the bitmap was successfully downloaded and add it to the data map
                if (bmp != null) {
                    val asset = WearAppSideUtils.createAssetFromBitmap(bmp)
                    dataMap.putAsset("image", asset)
                }
            }

            articlesData.add(dataMap)
        }

        // The connection is checked only after the list is built, so image downloads still happen
        // when the client is not connected.
        if (!connectionResult.isSuccess || !googleApiClient.isConnected || articlesData.size <= 0) {
            Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)", connectionResult.errorCode))
            return
        }

        sendData(googleApiClient, articlesData)
    }

    /**
     * Send articles data to the connected wearable using the DataApi,
     *
     * @param googleApiClient The client used to communicate with the Wearable.
     * @param articlesData    The articles data to send to the wearable.
     */
    private fun sendData(googleApiClient: GoogleApiClient, articlesData: ArrayList<DataMap>) {
        // Create a DataItem with dataMap as its contents
        val PATH = "/article"
        // Every call writes to the same "/article" path. The later send with images replaces the
        // earlier one without images.
        val dataMapRequest = PutDataMapRequest.create(PATH)
        dataMapRequest.dataMap.putDataMapArrayList("extra_articles", articlesData)
        // add a time stamp to make the node changed even if the data didn't have any change
        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())
        val request = dataMapRequest.asPutDataRequest()

        // Request the DataItem be sent to the remote device
        val result = Wearable.DataApi.putDataItem(googleApiClient, request).await() as DataApi.DataItemResult

        if (!result.status.isSuccess) {
            Log.e(TAG,
                    String.format("Error sending data using DataApi (error code = %d)", result.status.statusCode))
        }
    }

    /**
     * Download article image and send it to the wearable.
     *
     * @param url  The url of the image to download.
     */
    fun downloadAndSendDiaporamaImage(context: Context, url: String) {
        // An empty url returns at once, without building a client or touching the cache.
        if (!TextUtils.isEmpty(url)) {
            val googleApiClient = GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build()

            // Blocks for up to 10 seconds. The result is checked only after the image step, so the
            // image is cached even when the connection failed.
            val mConnectionResult = googleApiClient.blockingConnect(10L, TimeUnit.SECONDS)

            val imageLocalDir = context.getDir("wear", Context.MODE_PRIVATE)
            val fileName = AppHelper.sha1Hex(url)
            val dst = File(imageLocalDir, fileName)
            // check if the image was never downloaded, download it and save it to "dst".
            val bmp: Bitmap? = if (dst.exists() || UtilsBase.downloadAndSaveImage(UtilsBase.buildImageUrl(url, 320, 320, true, false), dst) != null) {
                BitmapFactory.decodeFile(dst.absolutePath)
            } else {
                null
            }

            if (bmp != null) {
                val dataMap = DataMap()
                val asset = WearAppSideUtils.createAssetFromBitmap(bmp)
                dataMap.putAsset("image", asset)
                dataMap.putString("url", url)
                if (mConnectionResult.isSuccess && googleApiClient.isConnected) {
                    // Create a DataItem with dataMap as its contents
                    val PATH = "/diaporama"
                    val dataMapRequest = PutDataMapRequest.create(PATH)
                    // The image and its url are nested under "image" in the "/diaporama" item, so
                    // each send replaces the previous image.
                    dataMapRequest.dataMap.putDataMap("image", dataMap)
                    // add a time stamp to make the node changed even if the data didn't have any change
                    dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())
                    val request = dataMapRequest.asPutDataRequest()

                    // Request the DataItem be sent to the remote device
                    val result = Wearable.DataApi.putDataItem(googleApiClient, request).await() as DataApi.DataItemResult

                    if (!result.status.isSuccess) {
                        Log.e(TAG,
                                String.format("Error sending data using DataApi (error code = %d)", result.status.statusCode))
                    }
                } else {
                    Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)", mConnectionResult.errorCode))
                }
            }
            // Runs whether or not an image was sent.
            googleApiClient.disconnect()
        }
    }

    /**
     * Send articles to the wearable.
     *
     * @param context    The context.
     * @param articles   List of article to send
     * @param categoryId The category for wich we send its first articles to the Wearable
     */
    fun sendDataToWearable(context: Context, articles: List<Article>?, categoryId: Long) {
        // A null or empty list does nothing and opens no connection.
        if (articles != null && articles.size > 0) {
            val googleApiClient = GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build()

            val mConnectionResult = googleApiClient.blockingConnect(10L, TimeUnit.SECONDS)
            // Caps the send at five articles: 8 articles give 5, 3 give 3.
            val count = if (articles.size <= 5) articles.size else 5

            // Text-only data goes first and is then replaced by the same articles with images.
            // Both sends share one connection result.
            this.prepareAndSendArticlesData(context, articles, count, categoryId,
                    false, mConnectionResult, googleApiClient)

            this.prepareAndSendArticlesData(context, articles, count, categoryId,
                    true, mConnectionResult, googleApiClient)

            googleApiClient.disconnect()
        }
    }
}
