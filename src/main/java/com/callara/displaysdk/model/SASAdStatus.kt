package com.callara.displaysdk.model

/**
 * Represents the various states an ad can be in during its lifecycle (~`loading`, `ready`, `showing`)
 */
enum class SASAdStatus {
   /**
    * Declared first, so its ordinal is 0. Reordering entries changes ordinal and compareTo
    * results.
    */
   NOT_AVAILABLE,
   LOADING,
   READY,
   SHOWING
}
