package com.evdarix.reader.boxes.converter

import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.MailLinkBox
import com.evdarix.reader.boxes.BoxConverter
import java.net.URLDecoder

class MailLinkBoxConverter : BoxConverter<String> {

    override fun convert(box: Box, data: String): MailLinkBox {
        // Only the first "mailto:" is removed, in any letter case.
        val mailLinkWithoutProtocol = data.replaceFirst("(?i)mailto:".toRegex(), "")

        // To
        var toAddresses: Array<String>? = null

        // Cc
        var ccAddresses: Array<String>? = null

        // Bcc
        var bccAddresses: Array<String>? = null

        // Subject
        var subject: String? = null

        // Msg
        var msg: String? = null

        // Query parameters are only parsed when the link holds at least one "&". Otherwise the
        // whole remainder is read as a comma-separated recipient list.
        var tokens = mailLinkWithoutProtocol.split("&").toTypedArray()

        // params on set qd il y a au moins 2 tokens (& présent dans le lien)
        if (tokens.size >= 2) {
            val params = tokens[0].split("?").toTypedArray()
            toAddresses = if (params.isEmpty())
                null
            else
                params[0].split(",").toTypedArray()
            ccAddresses = if (params.size > 1 && (params[1].startsWith("cc=") || !params[1].contains("=")))
                // Text after the first "?" is taken as the cc list when it starts with "cc=" (removed)
                // or holds no "="; otherwise it is read like the other parameters below.
                params[1].replaceFirst("cc=".toRegex(), "").split(",").toTypedArray()
            else null

            var i = 1
            if (params.size > 1 && ccAddresses == null) {
                tokens[0] = params[1]
                i = 0
            }
            while (i < tokens.size) {
                val paramValName = tokens[i].split("=").toTypedArray()
                // Tokens without exactly one "=" are ignored, as are unknown keys. A repeated key
                // keeps its last value.
                if (paramValName.size == 2) {
                    val value = URLDecoder.decode(paramValName[1], "UTF-8")
                    when (paramValName[0]) {
                        "subject" -> subject = value
                        "body" -> msg = value
                        "bcc" -> bccAddresses = value.split(",").toTypedArray()
                    }
                }
                i++
            }
        } else {
            // cas simple à quel(s) mail(s) l'envoyer
            tokens = mailLinkWithoutProtocol.split(",").toTypedArray()
            toAddresses = tokens
        }

        return MailLinkBox(
                box.x, box.y, box.width, box.height, box.type, box.icon,
                toAddresses, ccAddresses, bccAddresses, subject, msg
        )
    }
}
