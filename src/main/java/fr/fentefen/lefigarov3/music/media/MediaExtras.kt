package fr.fentefen.lefigarov3.music.media

/** Key of the extra giving where, in milliseconds, playback of a requested item starts. */
const val MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS = "playback_start_position_ms"
