package evdarix.milibrisreader

/** A whole HTTP reply read into memory: body bytes, status code and status message. */
internal class ByteArrayHttpResponse(val body: ByteArray, val statusCode: Int, val message: String?)
