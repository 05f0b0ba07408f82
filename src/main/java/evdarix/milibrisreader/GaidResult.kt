package evdarix.milibrisreader

/**
 * The outcome of checking an advertising id: [Valid], or a [GaidError] with its code
 * (1 = malformed, 2 = made of repeated digits).
 */
sealed class GaidResult

/** The advertising id is a well-formed UUID. */
object Valid : GaidResult()

/** The advertising id was refused; [code] says why. */
data class GaidError(val code: Int) : GaidResult()
