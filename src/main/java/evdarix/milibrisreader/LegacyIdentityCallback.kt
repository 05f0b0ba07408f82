package evdarix.milibrisreader

/** Stores the identity migrated from the older consent SDK: user id, CFU consents and external ids. */
class LegacyIdentityCallback(private val dataSource: PrivateConsentDataSource) : IdentityConsumer {
    override fun invoke(userId: String, consents: String?, externalIds: String?) {
        dataSource.putValue("uuid", userId, "migrateLegacyIdentity")
        if (consents != null) {
            dataSource.setCfu(consents)
        }
        if (externalIds != null) {
            dataSource.putValue("sfbx_external_ids", externalIds, "migrateLegacyIdentity")
        }
    }
}
