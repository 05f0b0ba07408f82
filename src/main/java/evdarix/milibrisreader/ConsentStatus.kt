package evdarix.milibrisreader

/** The user's consent as the consent SDK stores it (stored values -1, 0, 1 and 2; None when unreadable). */
enum class ConsentStatus {
    Undefined,
    Pending,
    Consented,
    Rejected,
    None
}
