package evdarix.milibrisreader

/** Supplies the consent SDK's signed token and is told how its update check ended. */
interface JwtProvider {
    fun launchDefaultFlow()

    fun handleUpdateFailure(error: Throwable)
}
