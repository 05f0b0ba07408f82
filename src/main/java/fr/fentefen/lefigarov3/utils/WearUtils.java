/*
 * Sends string messages to every connected wearable node and converts articles to and from
 * DataMap. sendWearData blocks while connecting and listing nodes, so it must run off the main
 * thread. getDataMap and newInstance must agree on key names.
 */
package fr.fentefen.lefigarov3.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import fr.fentefen.lefigarov3.data.graphql.WearArticleBase;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class WearUtils extends UtilsLowerBase {

    /**
     * Waits up to ten seconds to connect, then sends the string's bytes, in the platform default
     * charset, at path to each node; it disconnects whether or not the connection succeeded, and
     * send results are not awaited.
     */
    public static void sendWearData(Context context, String path, String data) {
        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build();

        final ConnectionResult connectionResult = mGoogleApiClient.blockingConnect(10,
                TimeUnit.SECONDS);

        if (connectionResult.isSuccess() && mGoogleApiClient.isConnected()) {
            final Iterator<String> iterator = getNodes(mGoogleApiClient).iterator();
            while (iterator.hasNext()) {
                Wearable.MessageApi.sendMessage(mGoogleApiClient, iterator.next(),
                        path, data.getBytes());
            }
        }
        mGoogleApiClient.disconnect();
    }

    public static DataMap getDataMap(WearArticleBase article) {
        // The keys written here are the ones newInstance reads back.
        DataMap dataMap = new DataMap();
        dataMap.putString("_id", article.getId());
        dataMap.putLong("category_id", article.getCategoryId());
        dataMap.putBoolean("restricted", article.isRestricted());
        dataMap.putString("title", article.getTitle());
        dataMap.putString("url", article.getUrl());
        dataMap.putString("sub_title", article.getSubTitle());
        dataMap.putString("text", article.getText());
        dataMap.putString("default_image", article.getDefaultImage());
        dataMap.putLong("date_created", article.getDateCreated());
        return dataMap;
    }

    public static WearArticleBase newInstance(DataMap dataMap) {
        WearArticleBase article = new WearArticleBase();
        article.setId(dataMap.getString("_id"));
        article.setCategoryId(dataMap.getLong("category_id"));
        article.setDateCreated(dataMap.getLong("date_created"));
        article.setText(dataMap.getString("text"));
        article.setRestricted(dataMap.getBoolean("restricted"));
        article.setDefaultImage(dataMap.getString("default_image"));
        article.setTitle(dataMap.getString("title"));
        article.setUrl(dataMap.getString("url"));
        article.setSubTitle(dataMap.getString("sub_title"));
        // getDataMap does not write position, so a map built there gives DataMap's default for
        // that key.
        article.setPosition(dataMap.getInt("position"));
        return article;
    }

    public static Collection<String> getNodes(GoogleApiClient client) {
        HashSet<String> hashSet = new HashSet<>();
        // await blocks until the connected-node query completes; the set removes duplicate ids.
        Iterator<Node> nodes = Wearable.NodeApi.getConnectedNodes(client).await().getNodes().iterator();

        while (nodes.hasNext()) {
            hashSet.add(nodes.next().getId());
        }
        return hashSet;
    }
}
