package evdarix.milibrisreader

/** Splits a host name to give the domain a page belongs to. */
class DomainParser(private val host: String) {
    /** The last two labels of the host ("www.example.fr" gives "example.fr"); a shorter host as it is. */
    fun rootDomain(): String {
        val labels = host.split('.')
        return if (labels.size <= 2) host else labels.takeLast(2).joinToString(".")
    }
}
