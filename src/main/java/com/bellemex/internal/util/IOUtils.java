/*
 * Static helpers for I/O and display work: converting between device pixels and MRAID points by
 * display density, reading streams into bytes or UTF-8 text, finding and creating a "ws-sdk"
 * folder on external storage, decoding hex strings, and checking ad content, URL keys and storage
 * access against CapabilityManager. getCachedFile combines getMediaCacheDir and getHashedUrl to
 * map a URL to a file name inside the media cache folder. The class holds no state and cannot be
 * instantiated.
 */
package com.bellemex.internal.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.bellemex.AdInfo;
import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.entity.SpeechKitInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class IOUtils {
    /**
     * Size of the read buffer used for stream copies, 16384 bytes.
     */
    private static final int DEFULT_BUFFER_SIZE = 16 * 1024; // 16kb
	
	private IOUtils() {
	}

	
	/**
	 * Divides by density and rounds to the nearest integer: at density 2.0, 101 pixels gives 50.5,
	 * which Math.round turns into 51.
	 */
	public static int convertDevicePixelToMraidPoint(int devPixel, Context appContext) {
        Resources resources = appContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float scale = metrics.density;
        return Math.round(devPixel / scale);
    }

    /**
     * Inverse of the pixel-to-point conversion: at density 1.5, 50 points becomes 75 pixels.
     */
    public static int convertMraidPointToDevicePixel(int mraidPoints, Context appContext) {
        Resources resources = appContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float scale = metrics.density;
        return Math.round(mraidPoints * scale);
    }
	
	/**
	 * Reads to end of stream in chunks of up to 16 KB. Only the in-memory output stream is closed,
	 * so the caller still owns and must close inputStream.
	 */
	public static byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[DEFULT_BUFFER_SIZE];
		int length;
		while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
			outputStream.write(buffer, 0, length);
		}
		outputStream.flush();
		outputStream.close();
		return outputStream.toByteArray();

	}
	
	/**
	 * Decodes as UTF-8 and appends one char at a time until end of stream. The reader is not
	 * closed, so the underlying stream is left to the caller.
	 */
	public static String convertInputStreamToString(InputStream inputStream) throws IOException {
		StringBuilder contentReadSoFar = new StringBuilder();
		Reader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
		int dataRead;
		while ((dataRead = reader.read()) != -1) {
			contentReadSoFar.append((char) dataRead);
		}

		return contentReadSoFar.toString();

	}
	
	public static String convertByteArraytoString(byte[] content) throws UnsupportedEncodingException {
		return new String(content, "utf-8");
	}
	
	/**
	 * From API 8 the folder goes under the app's external cache dir, and before that under the
	 * external storage root. mkdir creates only the last level. Exceptions are swallowed: the
	 * result is null if a call throws before the File is built, and it may be a File that does not
	 * exist if mkdir fails.
	 */
	public static File getMediaCacheDir(Context context) {
		File mediaCacheDirectory = null;
		try {				
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {				
				mediaCacheDirectory = new File( context.getExternalCacheDir().getAbsolutePath() +  "//ws-sdk");
				if (!mediaCacheDirectory.exists()) {
					mediaCacheDirectory.mkdir();
				}
			}
			else {
				mediaCacheDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "//ws-sdk");
				if (!mediaCacheDirectory.exists()) {
					mediaCacheDirectory.mkdir();
	        	}
			}
		}catch(Exception e){}
		
		return mediaCacheDirectory;

	}
	
	/**
	 * Same pattern in the public Pictures directory; returns null if the directory lookup throws.
	 */
	@TargetApi(8)
	public static File getExternalStoragePublicCacheDir(){
		File pictureDirectory = null;
		try{		
			pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(
		            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "//ws-sdk");
			if (!pictureDirectory.exists()){
				pictureDirectory.mkdir();
			}
		}catch (Exception e){}
		return pictureDirectory;
	}
	
	/**
	 * Blank input returns null rather than an empty array.
	 */
	public static byte[] getBytesFromString(String content) {
		byte[] returnValue = null;
		if (!StringUtils.isBlank(content)) {
			try {
				returnValue = content.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return returnValue;
	}
	
	/**
	 * Each pair of hex digits makes one byte, high nibble first: "1aFF" gives 0x1a (26) and 0xff,
	 * which is stored as byte -1. Blank or odd-length input returns null.
	 */
	public static byte[] getBytesFromHexString(String hex) {
		byte[] returnValue = null;
		if (!StringUtils.isBlank(hex)) {
			try {

				int len = hex.length();

				if (len % 2 != 0) {
					return null;
				}
				
				returnValue = new byte[len / 2];
	           
				for (int i = 0; i < len; i += 2) {
					byte c = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
					returnValue[i / 2] = c;
	            }

			} catch (Exception e) {
				returnValue = null;
			}
		}
		return returnValue;
	}
	
	public static boolean isValidAdInfo(AdInfo adInfo,Context context) {
		boolean isValidAdInfo = true;

		
		SpeechKitInfo speechKitInfo = adInfo.getSpeechKitInfo();
		if(speechKitInfo != null){			
			if(!CapabilityManager.isRecordAudioCapabilityPermitted(context)){
				isValidAdInfo = false;
			}
		}
		
		String code = adInfo.getCode();
		
		if ((code.contains("/*SDK Calendar ")) && (!CapabilityManager.isCalendarCapabilityPermitted(context))){
			isValidAdInfo = false;
		}
		
		return isValidAdInfo;
	}

	

	
	/**
	 * Exact, case-sensitive match against a fixed key list that is rebuilt on every call. A null
	 * key returns false because the list holds no null entries.
	 */
	public static boolean isReservedUrlParameter(String key){
		String[] reservedKeys = {"ssid", "ver", "openUdid", "openUdid.sha1", "deviceManufacturer", "deviceModel"
				, "deviceVersion", "deviceOsPlatform", "deviceLocale", "operator", "countryCode", "screenWidthPx", "screenHeightPx"
				, "connectionType", "coordinates", "bssid", "ssid", "cellid", "celllac", "cellpsc", "androidId", "androidId.sha1"
				,"perf_ms", "perf_reqid",  "perf_status", "format", "callback", "mode", "expandDirection"};
	
		
		ArrayList<String> staticList = new ArrayList<String>();
		for (String elem : reservedKeys) {
			staticList.add(elem);
		}
		
		return staticList.contains(key);
	}
	
	public static boolean isWritePermissionGranted(Context appContext) {
		return CapabilityManager.isStorageCapabilityPermitted(appContext);
      
	}
	
    /**
     * Only the mounted state counts as writable, so a read-only mount returns false.
     */
    public static boolean isLocalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
	
	/**
	 * Returns 0 for null, blank or "auto" input, and for anything parseInt rejects after every
	 * "px" is removed. For example, "320px" gives 320, but "12.5px" and " 40px" give 0.
	 */
	public static int parsePixelString(String pixelString) {        
        int parsedPixel = 0;        
        if(pixelString != null && pixelString.trim().length() > 0 && !pixelString.equalsIgnoreCase("auto")) {
            try {
                parsedPixel = Integer.parseInt(pixelString.replace("px", ""));                
            }
            catch (NumberFormatException nfe) {                
            }
        }
        return parsedPixel;
    }
	
	/**
	 * True only when external storage is mounted and the storage capability is permitted.
	 */
	public static boolean isLocalStorageAccessible(Context appContext){
        boolean isLocalStorageWritable = isLocalStorageWritable();        
        boolean isPermitted = isWritePermissionGranted(appContext); 
        
        if(isLocalStorageWritable && isPermitted) {
            return true;
        }
        
        return false;        
    }
	
	/**
	 * applyDimension returns a float and the cast truncates it: 3 dp at density 1.33 is 3.99,
	 * which becomes 3.
	 */
	public static int getDpToPix(Context context, int dp) {
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return pixel;
    }
	
    /**
     * Hex of String.hashCode. A negative hash gives eight digits in two's complement, so -1
     * becomes "ffffffff".
     */
    public static String getHashedUrl(String url) {
        String hashUrl = Integer.toHexString(url.hashCode());
        return hashUrl;
    }
    
    /**
     * If getMediaCacheDir returns null, new File treats the hashed name as a relative path.
     */
    public static File getCachedFile(Context appContext, String url) {
        File cachedFile =null;
        File cacheDir = getMediaCacheDir(appContext);
        cachedFile = new File(cacheDir, getHashedUrl(url)); 
        return cachedFile;
    }
}
