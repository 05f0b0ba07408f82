package com.evdarix.onereader.data.article

/**
 * One block of a native article: text, image, section or parent issue.
 */
abstract class ArticleNativeContent
