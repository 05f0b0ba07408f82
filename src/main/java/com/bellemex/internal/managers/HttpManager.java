package com.bellemex.internal.managers;

import android.os.Build;

import com.bellemex.exception.NetworkException;
import com.bellemex.internal.util.IOUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Class which implemented methods to use HttpURLConnection with needed parameters.
 */
public class HttpManager {

    /**
     * Used for both the connect and the read timeout: 10 seconds each.
     */
    private static final int SOCKET_TIMEOUT = 10000;
    private static final String REQUEST_METHOD_GET = "GET";
    private static final String REQUEST_METHOD_POST = "POST";
    private static final int ERROR_STATUS_CODE = 400;
    /**
     * Holds only the latest connection, so disconnect acts on the most recent request; concurrent
     * requests on one instance overwrite it.
     */
    private HttpURLConnection urlConnection = null;

    /**
     * Method to report a possible HTTP error
     */
    private void checkNetworkStatus(HttpURLConnection conn) throws NetworkException, IOException {
        int status = conn.getResponseCode();
        // Only 403, 501, 502 and 504 get their own exception; other codes of 400 and above fall
        // through, and getInputStream then throws an IOException.
        if (status >= ERROR_STATUS_CODE) {
            if (status == 502) {
                throw new NetworkException("HTTP Bad Gateway", status);
            } else if (status == 504) {
                throw new NetworkException("HTTP Gateway Timeout.", status);
            } else if (status == 501) {
                throw new NetworkException("HTTP Not Implemented.", status);
            } else if (status == 403) {
                throw new NetworkException("HTTP Forbidden.", status);
            }
        }
    }

    /**
     * Help method which returns HttpURLConnection object based on a request method (GET or POST) and User Agent String.
     *
     * @param url   - full path to an remote URL
     * @param userAgent   - User Agent of the application.
     * @param method      - request method of the connection either GET or POST.
     *
     * @return returns the opened HTTP connection to download the required page.
     *
     * @throws IOException
     */
    private HttpURLConnection getConnection(URL url, String userAgent, String method) throws IOException {
        HttpURLConnection urlConn = null;

        if (method == null) {
            return null;
        }

        String urlString = null;
        // Compares by reference, so callers must pass the constant itself; an equal string built
        // elsewhere takes the POST branch.
        if (method == REQUEST_METHOD_GET) {
            // get the connection object and the string needed
            urlConn = (HttpURLConnection) url.openConnection();
            // setting the user agent of the request
            urlConn.setRequestProperty("User-Agent", userAgent);
            urlConn.setConnectTimeout(SOCKET_TIMEOUT);
            urlConn.setReadTimeout(SOCKET_TIMEOUT);
            // On API 14 and above, "Connection: close" turns off keep-alive reuse for this
            // request.
            if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2)
                urlConn.setRequestProperty("Connection", "close");
        } else {
            // split the string in two parts the URL and the parameters
            String query = url.getQuery() == null ? "" : url.getQuery();
            urlString = url.toString().replace(query, "");
            urlConn = (HttpURLConnection) (new URL(urlString)).openConnection();
            // setting the user agent of the request
            urlConn.setRequestProperty("User-Agent", userAgent);
            if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2)
                urlConn.setRequestProperty("Connection", "close");
            // setting the params as the posted data
            urlConn.setConnectTimeout(SOCKET_TIMEOUT);
            urlConn.setReadTimeout(SOCKET_TIMEOUT);
            urlConn.setRequestMethod("POST");
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            // creating the output stream to write the parameters to
            OutputStream os = urlConn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // The query is posted exactly as it appeared in the URL, already percent-encoded.
            writer.write(query);
            writer.flush();
            writer.close();
            os.close();
            urlConn.connect();
        }

        return urlConn;
    }

    /**
     * This methods is used to disconnect from the HttpURLConnection and free its resources.
     */
    public void disconnect() {
        // needed to check the closing to avoid the hiding of an exception
        if ((this.urlConnection != null) && (urlConnection.getURL() != null)) {
            this.urlConnection.disconnect();
        }
    }

    /**
     * Getter for the content type of the requested url.
     *
     * @param url The url of the resource to lookup.
     * @return String with the content type, if successfully retrieved, or null otherwise.
     */
    public String getContentType(String url) throws Exception {
        URL _url = new URL(url);

        HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
        try {
            conn.setConnectTimeout(SOCKET_TIMEOUT);
            conn.setReadTimeout(SOCKET_TIMEOUT);
            // HEAD fetches headers only; the result is null when the server sends no Content-Type.
            conn.setRequestMethod("HEAD");
            conn.connect();
            return conn.getContentType();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * This method executes a HTTP GET request to the server then it generates and returns the inputStream of the received response as (byte[]).
     *
     * @param httpUrl   - full path to an remote URL
     * @param userAgent User Agent of the application
     *
     * @return byte[] - returns the bytes received back from the server
     *
     * @throws IOException
     */
    public byte[] getResponseFromHttpRequest(String httpUrl, String userAgent) throws IOException, NetworkException {
        // get the needed connection for the GET request
        urlConnection = getConnection(new URL(httpUrl), userAgent, REQUEST_METHOD_GET);
        // notify the Http Status Errors
        checkNetworkStatus(urlConnection);
        // retrieve response body stream
        InputStream stream = urlConnection.getInputStream();
        // return the bytes of the response
        return IOUtils.convertInputStreamToByteArray(stream);
    }

    /**
     * This method executes a HTTP GET request to the server then it generates and returns the inputStream of the received response as (byte[]).
     *
     * @param httpUrl   Full path to a remote URL.
     * @param userAgent User Agent of the application
     * @param params    HashMap with parameters to add to the request.
     * @return byte[] with the bytes received back from the server
     * @throws IOException Thrown if the connection fails at some point.
     */
    public byte[] getResponseFromHttpRequest(String httpUrl, String userAgent, Map<?, ?> params) throws IOException, NetworkException {
        // prepare for additional parameters if existing
        StringBuilder serializedParams = new StringBuilder();

        Map.Entry<?, ?> param;
        Iterator<?> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            param = (Map.Entry<?, ?>) iterator.next();
            if (serializedParams.length() != 0) {
                serializedParams.append('&');
            } else if(!httpUrl.contains("?")) {
                serializedParams.append('?');
            } else {
                serializedParams.append('&');
            }

            // Keys and values must be Strings, or the cast throws ClassCastException. URLEncoder
            // turns spaces into '+'.
            serializedParams.append(URLEncoder.encode((String) param.getKey(), "UTF-8"));
            serializedParams.append('=');
            serializedParams.append(URLEncoder.encode((String) param.getValue(), "UTF-8"));
        }
        return getResponseFromHttpRequest(httpUrl + serializedParams.toString(), userAgent);
    }

    /**
     * This method executes a HTTP POST request to the server then it generates and returns the inputStream of the received response as (byte[]).
     *
     * @param httpUrl - full path to an remote URL
     * @param userAgent User Agent of the application
     *
     * @return byte[] - returns the bytes received back from the server
     *
     * @throws IOException
     */
    public byte[] getResponseFromHttpRequestWithPOST(String httpUrl, String userAgent) throws IOException, NetworkException {
        urlConnection = getConnection(new URL(httpUrl), userAgent, REQUEST_METHOD_POST);
        // notify the Http Status Errors
        checkNetworkStatus(urlConnection);
        InputStream stream = urlConnection.getInputStream();

        return IOUtils.convertInputStreamToByteArray(stream);
    }

    /**
     * This method is used to get an InputStream from the specified url for a GET request.
     *
     * @param url - url from where stream will be obtained
     * @param userAgent User Agent of the application
     *
     * @return InputStream associated with requested url
     *
     * @throws IOException
     */
    public InputStream getResponseStream(String url, String userAgent) throws IOException, NetworkException {
        urlConnection = getConnection(new URL(url), userAgent, REQUEST_METHOD_GET);

        // notify the Http Status Errors
        checkNetworkStatus(urlConnection);

        // The caller owns the returned stream and must close it and then call disconnect.
        return urlConnection.getInputStream();
    }
}
