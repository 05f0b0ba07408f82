package evdarix.milibrisreader;

import android.net.Uri;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicResourceResponse;

/**
 * Several small roles under one name: a provider and whether it is reached securely; a factory
 * of named flags read from a content URI; the callback of an article's serie request; and the
 * helpers of a plain HTTPS event send.
 */
public final class ExecutorHolder2 implements ActionSource {
    public final Object provider;
    public final boolean secure;
    public final Uri contentUri;
    public final boolean skipGservices;
    public final boolean preferContentProvider;

    /** A provider and its secure flag; an article fragment and whether its serie is pinned. */
    public ExecutorHolder2(Object provider, boolean secure) {
        this.provider = provider;
        this.secure = secure;
        this.contentUri = null;
        this.skipGservices = false;
        this.preferContentProvider = false;
    }

    /** A factory of flags read from the given content URI. */
    public ExecutorHolder2(Uri contentUri, boolean skipGservices, boolean preferContentProvider) {
        this.provider = null;
        this.secure = false;
        this.contentUri = contentUri;
        this.skipGservices = skipGservices;
        this.preferContentProvider = preferContentProvider;
    }

    public FlagValue booleanFlag(String name, boolean defaultValue) {
        return new FlagValue(name, defaultValue);
    }

    public FlagValue setBooleanFlag(String name, boolean defaultValue) {
        return booleanFlag(name, defaultValue);
    }

    public FlagValue setLongFlag(long defaultValue, String name) {
        return new FlagValue(name, defaultValue);
    }

    /** Stores the serie's topic info on the fragment's article once the request answers, and binds it. */
    @Override
    public void onResponse(Call call, ApiResponse response) {
        ArticleFragment3 fragment = (ArticleFragment3) provider;
        TopicResourceResponse body = (TopicResourceResponse) response.body;
        if (body != null && body.getSerieTopicInfo() != null && fragment.article != null) {
            fragment.article.setSerieTopicInfo(body.getSerieTopicInfo());
            // The panel's episodes are shown only when the request was pinned; the bottom series
            // block is built either way.
            if (secure) {
                fragment.bindSerieTopic();
            }
            fragment.updateFavouriteState();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.w("ExecutorHolder2", "Serie request failed", t);
    }

    /** Sets the connection up for a JSON POST of the given content type; false if refused. */
    public static boolean prepareConnection(HttpsURLConnection connection, String contentType) {
        try {
            connection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            Log.e("u0", "Error in sendData: ", e);
            return false;
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        return true;
    }

    /** Closes the streams and disconnects the connection; any of them may be null. */
    public static void closeQuietly(Closeable in, Closeable out, HttpURLConnection connection) {
        for (Closeable closeable : new Closeable[]{in, out}) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // Nothing is left to do with a stream that fails to close.
                }
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
