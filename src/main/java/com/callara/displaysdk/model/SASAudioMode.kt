package com.callara.displaysdk.model

/**
 * Represents the different audio modes for videos.
 */
enum class SASAudioMode {
   MUTED,
   AUTO,
   ON;

   companion object {
      @JvmStatic
      fun typeOf(value: Int?): SASAudioMode {
         // Null, 0 and any value other than 1 or 2 map to MUTED.
         return when (value) {
            1 -> AUTO
            2 -> ON
            else -> MUTED
         }
      }
   }
}
