package evdarix.milibrisreader

/** Receives the identity migrated from an older consent SDK: user id, consents and external ids. */
fun interface IdentityConsumer {
    fun invoke(userId: String, consents: String?, externalIds: String?)
}
