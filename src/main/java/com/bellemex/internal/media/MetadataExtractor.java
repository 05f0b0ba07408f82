/*
 * Reads metadata from a media URL on whatever thread runs it and hands the result to a listener.
 * The constructor builds a key map from output names to MediaMetadataRetriever key codes, with the
 * extended keys in a nested map under allData. run() opens the URL, walks that map recursively so
 * the result has the same shape with each code replaced by the extracted string, releases the
 * retriever, and passes the result to the listener. On any exception the listener is not called
 * and the stack trace is printed.
 */
package com.bellemex.internal.media;

import android.media.MediaMetadataRetriever;

import com.bellemex.internal.interfaces.MediaMetadataListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MetadataExtractor implements Runnable{

	private String url;
	private HashMap<String, Object> metadataKeyMap;
	private MediaMetadataListener mediaMetadataListener;

	public MetadataExtractor(String url, MediaMetadataListener metadataListener) {
		this.url = url;
		mediaMetadataListener = metadataListener;
		constructMetadataKeyMap();
	}
	
	/**
	 * Every value is either an Integer key code or a nested HashMap of the same form;
	 * extractMetadata handles only these two value types.
	 */
	private void constructMetadataKeyMap() {
		metadataKeyMap = new HashMap<String, Object>();
		Integer id;
		id = MediaMetadataRetriever.METADATA_KEY_TITLE;
		metadataKeyMap.put("title", id);
		id = MediaMetadataRetriever.METADATA_KEY_ARTIST;
		metadataKeyMap.put("artist", id);
		id = MediaMetadataRetriever.METADATA_KEY_ALBUM;
		metadataKeyMap.put("album", id);
		id = MediaMetadataRetriever.METADATA_KEY_COMPOSER;
		metadataKeyMap.put("composer", id);
		id = 23;
		metadataKeyMap.put("url", id);
		
		HashMap<String, Object> extendedMap = new HashMap<String, Object>(); 
		id = MediaMetadataRetriever.METADATA_KEY_BITRATE;
		extendedMap.put("bitrate", id);
		id = MediaMetadataRetriever.METADATA_KEY_DURATION;
		extendedMap.put("duration", id);
		id = MediaMetadataRetriever.METADATA_KEY_MIMETYPE;
		extendedMap.put("mimetype", id);
		id = MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
		extendedMap.put("video_width", id);
		id = MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
		extendedMap.put("video_height", id);
		id = MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST;
		extendedMap.put("album_artist", id);
		id = MediaMetadataRetriever.METADATA_KEY_GENRE;
		extendedMap.put("genre", id);
		id = MediaMetadataRetriever.METADATA_KEY_DATE;
		extendedMap.put("date", id);
		id = MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS;
		extendedMap.put("num_tracks", id);
		id = MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION;
		extendedMap.put("video_rotation", id);
		id = MediaMetadataRetriever.METADATA_KEY_WRITER;
		extendedMap.put("writer", id);
		id = MediaMetadataRetriever.METADATA_KEY_YEAR;
		extendedMap.put("year", id);
		id = MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO;
		extendedMap.put("has_video", id);
		id = MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO;
		extendedMap.put("has_audio", id);
		id = MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER;
		extendedMap.put("disc_number", id);
		id = MediaMetadataRetriever.METADATA_KEY_COMPILATION;
		extendedMap.put("compilation", id);
		id = MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER;
		extendedMap.put("cd_track_number", id);
		metadataKeyMap.put("allData", extendedMap);
	}
	
	@SuppressWarnings("unchecked")
	private HashMap<String, Object> extractMetadata(MediaMetadataRetriever mediaMetadataRetriever, HashMap<String, Object> keyMap) {
		
		HashMap<String, Object> extractedMetadata = new HashMap<String, Object>();
		
		for (Map.Entry<String, Object> entry : keyMap.entrySet()) {
			if (entry.getValue() instanceof HashMap<?, ?>) {
				HashMap<String, Object> value = extractMetadata(mediaMetadataRetriever, (HashMap<String, Object>) entry.getValue());
				extractedMetadata.put(entry.getKey(), value);
			} else {
				String metadataValue = mediaMetadataRetriever.extractMetadata((Integer) entry.getValue());
				extractedMetadata.put(entry.getKey(), metadataValue);
			}
		}
		
		return extractedMetadata;
	}
	
	@Override
	public void run() {
		
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try {
			mediaMetadataRetriever = new MediaMetadataRetriever();
			// An empty header map is passed along with the URL.
			mediaMetadataRetriever.setDataSource(this.url, new HashMap<String, String>());
			HashMap<String, Object> metaExtractedInfo = extractMetadata(mediaMetadataRetriever, metadataKeyMap);
			// Released before the callback, so the listener receives plain strings that no longer
			// depend on the retriever.
			mediaMetadataRetriever.release();

			if (mediaMetadataListener != null) {
				mediaMetadataListener.onMetadataAvailable(metaExtractedInfo);
			}
		} catch (Exception e) {
			// The retriever is released again only if it was created; an IOException from that
			// release is ignored so the original exception is still printed.
			if (mediaMetadataRetriever != null) {
				try {
					mediaMetadataRetriever.release();
				} catch (IOException releaseException) {
				}
			}
			e.printStackTrace();
		}
	}
}
