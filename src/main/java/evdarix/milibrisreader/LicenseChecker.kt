/*
 * Gates the reader on an RSA check: checkLicense verifies that a key from the app's manifest
 * metadata is a SHA512withRSA signature of a text built from the package name, under a Base64
 * public key from string resources. Any failure to verify ends in LicenseException. The object
 * also holds readAllBytes, which reads a stream into chunks of growing size and joins them through
 * concatBuffers.
 */
package evdarix.milibrisreader

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Base64
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.onereader.utils.AppLogs
import fr.fentefen.lefigarov3.R
import java.io.IOException
import java.io.InputStream
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayDeque
import java.util.Arrays

internal object LicenseChecker {
    @Throws(LicenseException::class)
    fun checkLicense(activity: OneReaderActivity) {
        val encodedKeyRsa = activity.getString(R.string.public_key_base_64)

        val packageName = activity.packageName
        var result: Boolean = false
        try {
            // Only NameNotFoundException is caught here, so the LicenseExceptions for missing
            // metadata or a missing key go straight to the caller.
            val appElements: ApplicationInfo = activity.packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )

            val appBundle = appElements.metaData
                ?: throw LicenseException("API key is missing in your manifest. Please contact support (support@reader.example).")
            val apiKey = appBundle.getString("com.evdarix.pdfreader.licencekey")
                ?: throw LicenseException("API key is missing in your manifest. Please contact support (support@reader.example).")

                // For package com.example.app the text is "com.example.app ~ comexampleapp",
                // encoded as UTF-8 before verifying, and the signature must cover exactly those
                // bytes.
                val clearText = "$packageName ~ ${packageName.replace(".", "")}"
                val encodedHashRsa = apiKey
                try {
                    result = verifySignature(clearText, encodedHashRsa, encodedKeyRsa)
                    AppLogs.logger.d("hkd",""+result)
                } catch (e: Exception) {
                   AppLogs.logger.e("hkd",e.toString(),e)
                   }


        } catch (e: PackageManager.NameNotFoundException) {
            AppLogs.logger.e("hkd",e.toString(),e)
        }
        if (!result) {
            throw LicenseException("Application not allowed to use evdaRix reader. Please contact support (support@reader.example).")
        }
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class
    )
    private fun verifySignature(
        clearText: String,
        signatureStr: String,
        base64PublicKey: String
    ): Boolean {

        //decode the base64 encoded string
        val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
        //get the public key
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        //signature verification
        val signature = Signature.getInstance("SHA512withRSA")
        signature.initVerify(publicKey)
        signature.update(clearText.toByteArray())
        val isValid = signature.verify(
            Base64.decode(
                signatureStr,
                Base64.DEFAULT
            )
        )
        return isValid
    }





    private val DEFAULT_BUFFER_SIZE = 8192

    private val MAX_BUFFER_SIZE = Integer.MAX_VALUE - 8

    /**
     * Joins the buffers into one array of exactly capa bytes and removes them from the deque. capa
     * must equal the bytes they hold, and only the last buffer may be partly filled. Example: with
     * buffers of 128 and 512 and capa 600, the first 128 bytes are kept and 472 bytes of the
     * second go at offset 128. For an empty stream capa is 0, so copyOf cuts the one buffer down
     * to an empty array.
     */
    private fun concatBuffers(capa: Int, bufs: ArrayDeque<ByteArray>): ByteArray {
        if (bufs.isEmpty()) {
            return ByteArray(0)
        }
        val result: ByteArray = bufs.remove()
        if (result.size == capa) {
            return result
        }
        var remaining: Int = capa - result.size
        val tmp: ByteArray = Arrays.copyOf(result, capa)
        while (remaining > 0) {
            val copy: ByteArray = bufs.remove()
            val n: Int = Math.min(remaining, copy.size)
            System.arraycopy(copy, 0, tmp, capa - remaining, n)
            remaining -= n
        }
        return tmp
    }

    @Throws(IOException::class)
    fun readAllBytes(inputStream: InputStream): ByteArray {
        val bufs: ArrayDeque<ByteArray> = ArrayDeque(20)
        // highestOneBit(0) is 0, so the first chunk is max(128, 0) = 128 bytes.
        var nextCapa: Int = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
        var totalRead = 0
        while (totalRead < MAX_BUFFER_SIZE) {
            var remaining: Int = ((MAX_BUFFER_SIZE - totalRead)).coerceAtMost(nextCapa)
            val tmp: ByteArray = ByteArray(remaining)
            bufs.add(tmp)
            var n: Int = 0
            // Each chunk is filled before the next one is allocated, and end of stream returns at
            // once with the exact byte count.
            while (n < remaining) {
                val count: Int = inputStream.read(tmp, n, remaining - n)
                if (count == -1) {
                    return (concatBuffers(totalRead, bufs))
                }
                n += count
                totalRead += count
            }
            val newCapa: Long = nextCapa.toLong() * 2
            // Chunk sizes run 128, 512, 2048, 8192 and then double to 16384, 32768 and so on,
            // clamped to the Int range.
            nextCapa = if ((nextCapa < DEFAULT_BUFFER_SIZE / 2)) {
                // grow faster with smaller arrays
                (nextCapa * 4).toLong()
            } else {
                // grow slower with bigger arrays
                newCapa
            }.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
        }
        // After MAX_BUFFER_SIZE bytes, the read is complete only if one more read hits end of
        // stream; otherwise the input cannot fit in one array.
        if (inputStream.read() != -1) {
            throw OutOfMemoryError("input is too large to fit in a byte array")
        }
        return (concatBuffers(MAX_BUFFER_SIZE, bufs))
    }
}
