/*
 * Adds to CommonsBase two string constants, used as preference keys, named for the last video
 * watched and for the first video of a playlist.
 */
package fr.fentefen.lefigarov3.ui;

import fr.fentefen.lefigarov3.CommonsBase;

public class MediaCommons extends CommonsBase {
    public static final String PREFS_DATA_SAVE_LAST_VIDEO_WATCHED = "fr.fentefen.lefigarov3.data.last_video_watched";
    public static final String PREFS_DATA_SAVE_LAST_FIRST_VIDEO_FROM_PLAYLIST = "fr.fentefen.lefigarov3.data.last_first_video_from_playlist";
}
