/*
 * A rectangle of type MAIL_LINK carrying recipients, subject and body.
 */
package com.evdarix.onereader.data.product

/**
 * Arrays make data-class equals compare by reference, so boxes with equal address lists differ
 * unless they share arrays; only body is mutable.
 */
data class MailLinkBox(
        override val x: Float,
        override val y: Float,
        override val width: Float,
        override val height: Float,
        override var type: BoxType = BoxType.MAIL_LINK,
        override var icon: IconBox? = null,
        val to: Array<String>?,
        val cc: Array<String>?,
        val bcc: Array<String>?,
        val subject: String?,
        var body: String?
): Box(x, y, width, height, type, icon)
