package com.evdarix.foundation

import android.net.Uri

/**
 * A downloaded edition: [uri] points at the folder holding its pages, boxes and summary.
 */
class Product(val uri: Uri)
