package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class NetworkResponse
{

    public final int statusCode;
    public final  byte[]  data;
    public final Map headers;
    public final boolean fromCache;
    public final List headerList;
    /**
     * Creates a new network response.
     *
     * @param statusCode
     *         the HTTP status code
     * @param data
     *         Response body
     * @param fromCache
     *         Whether the response was delivered from cache
     * @param headerList
     *         Headers returned with this response, or {@code null} for none
     */
    public NetworkResponse( int statusCode, byte[] data, boolean fromCache, List headerList )
    {
        this.statusCode = statusCode;
        this.data = data;
        // Headers with the same name collapse into one map entry, and the later value wins. For
        // example, "Vary: a" then "vary: b" leaves one entry with value "b".
        this.headers = toHeaderMap( headerList );
        // This is a read-only view rather than a copy. Later changes to the caller's list still
        // show through.
        this.headerList = headerList == null ? null : Collections.unmodifiableList( headerList );
        this.fromCache = fromCache;
    }

    /**
     * Creates a new network response.
     *
     * @param statusCode
     *         the HTTP status code
     * @param data
     *         Response body
     * @param headers
     *         Headers returned with this response, or {@code null} for none
     * @param headerList
     *         Headers returned with this response, or {@code null} for none
     * @param fromCache
     *         Whether the response was delivered from cache
     */
    public NetworkResponse( int statusCode, byte[] data, Map headers, List headerList, boolean fromCache )
    {
        this.statusCode = statusCode;
        this.data = data;
        // The map and the list are stored as given. Nothing checks that they describe the same
        // headers.
        this.headers = headers;
        this.headerList = headerList == null ? null : Collections.unmodifiableList( headerList );
        this.fromCache = fromCache;
    }

    /**
     * Creates a TreeMap from a List.
     */
    private static Map toHeaderMap( List headerList )
    {
        if ( headerList == null )
        {
            return null;
        }
        // An empty list yields an immutable empty map, not a TreeMap.
        if ( headerList.isEmpty() )
        {
            return Collections.emptyMap();
        }
        // Case-insensitive keys, so a lookup of "content-type" finds "Content-Type".
        Map map = new TreeMap<>( String.CASE_INSENSITIVE_ORDER );
        // Every element must be an HttpHeader, or the loop throws ClassCastException.
        for ( HttpHeader header : (List<HttpHeader>) headerList )
        {
            map.put( header.name, header.value );
        }
        return map;
    }

    /**
     * Creates a List from a Map.
     */
    public static List toHeaderList( Map headerMap )
    {
        if ( headerMap == null )
        {
            return null;
        }
        if ( headerMap.isEmpty() )
        {
            return Collections.emptyList();
        }
        // One header per map entry, in the map's iteration order. Null gives null, and empty gives
        // an immutable empty list.
        List list = new ArrayList<>( headerMap.size() );
        for ( Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) headerMap.entrySet() )
        {
            list.add( new HttpHeader( entry.getKey(), entry.getValue() ) );
        }
        return list;
    }
}
