/*
 * Builds a StoreBody holding account and consent metadata plus two flat lists of string-key to
 * boolean entries. Vendor consents come either as a SparseArrayCompat of Purpose, which build()
 * expands into vendorId_purposeId entries, or as a ready list. A non-empty ready list replaces the
 * expanded one. Purposes follow the same override rule: setPurposes stores copies, and build()
 * turns each copy into its id plus a flag that is true only for ALLOWED.
 */
package com.valnozo.appconsentlibrary.model

import androidx.collection.SparseArrayCompat

/**
 * consents and purposes default to empty lists and are vars, so build() can replace them after the
 * constructor runs.
 */
class StoreBody(val accountId: Int, val scope: String?, val appConsentId: String?, val gvlVersion: Int, val buildId: Int, val sourceId: Int, val consentString: String?,
                var consents: ArrayList<StoreArrayObject> = ArrayList(),
                var purposes: ArrayList<StoreArrayObject> = ArrayList()) {

    /**
     * Int fields default to 0 and the others to null when their setters are never called.
     */
    class Builder {
        private var accountId: Int = 0
        private var scope: String? = null
        private var appConsentId: String? = null
        private var gvlVersion: Int = 0
        private var buildId: Int = 0
        private var sourceId: Int = 0
        private var consentString: String? = null
        private var consents: SparseArrayCompat<Purpose>? = null
        private var consentsAsList: ArrayList<StoreArrayObject>? = null
        private var purposes: ArrayList<Purpose>? = null
        private var purposesAsList: ArrayList<StoreArrayObject>? = null


        fun setAccountId(accountId: Int): Builder = apply { this.accountId = accountId }

        fun setScope(scope: String?): Builder = apply { this.scope = scope }

        fun setAppConsentId(appConsentId: String?): Builder = apply { this.appConsentId = appConsentId }

        fun setGvlVersion(gvlVersion: Int): Builder = apply { this.gvlVersion = gvlVersion }

        fun setBuildId(buildId: Int): Builder = apply { this.buildId = buildId }

        fun setSourceId(sourceId: Int): Builder = apply { this.sourceId = sourceId }

        fun setConsentString(consentString: String?): Builder = apply { this.consentString = consentString }

        fun setConsents(consents: SparseArrayCompat<Purpose>): Builder = apply { this.consents = consents }

        /**
         * Each purpose is stored as its copy(), and the change from MIXED to ALLOWED is made on
         * that copy. PENDING and any other status pass through unchanged.
         */
        fun setPurposes(purposes: List<Purpose>): Builder {
            val modifiedPurposes = arrayListOf<Purpose>()
            purposes.indices.forEach({
                val p = purposes[it].copy()
                if (p.customStatusWithoutCheck != ConsentStatus.PENDING) {
                    if (p.customStatusWithoutCheck == ConsentStatus.MIXED) p.customStatus = ConsentStatus.ALLOWED
                }
                modifiedPurposes.add(p)
            })
            this.purposes = modifiedPurposes
            return this
        }

        fun setConsentsAsList(consentsAsList: ArrayList<StoreArrayObject>): Builder = apply { this.consentsAsList = consentsAsList }

        fun setPurposesAsList(purposesAsList: ArrayList<StoreArrayObject>): Builder = apply { this.purposesAsList = purposesAsList }

        fun build(): StoreBody {
            val storeArrayObject = StoreBody(accountId = accountId, scope = scope, appConsentId = appConsentId, gvlVersion = gvlVersion, buildId = buildId, sourceId = sourceId, consentString = consentString)
            val consents = arrayListOf<StoreArrayObject>()
            if (this.consents != null) {
                for (j in 0 until this.consents!!.size()) {
                    val purpose = this.consents!!.valueAt(j)
                    val purposeIdentifier = purpose.id
                    // For purpose id 3 with allowed vendor 12 and disallowed vendor 40, this loop
                    // and the next add 12_3 true and 40_3 false.
                    purpose.allowedVendors.forEach {
                        val identifier = it.id + "_" + purposeIdentifier
                        consents.add(StoreArrayObject(identifier, true))
                    }

                    purpose.disallowedVendors.forEach {
                        val identifier = it.id + "_" + purposeIdentifier
                        consents.add(StoreArrayObject(identifier, false))
                    }
                }
            }

            // A non-empty consentsAsList replaces everything expanded above. An empty list is
            // ignored, so the expanded entries stay.
            if (consentsAsList != null && consentsAsList!!.isNotEmpty()) {
                consents.clear()
                consents.addAll(consentsAsList!!)
            }

            val purposes = ArrayList<StoreArrayObject>()
            if (this.purposes != null) {
                // Gives one entry per purpose, keyed by its id, true only when status is ALLOWED;
                // any other status gives false.
                this.purposes?.forEach { p -> purposes.add(StoreArrayObject(p.id, p.status == ConsentStatus.ALLOWED)) }
            }
            // A non-empty purposesAsList overrides these entries, with the same rule as for
            // consents.
            if (purposesAsList != null && purposesAsList!!.isNotEmpty()) {
                purposes.clear()
                purposes.addAll(purposesAsList!!)
            }

            // The constructor call above used the empty defaults, so the filled lists are set
            // here.
            storeArrayObject.consents = consents
            storeArrayObject.purposes = purposes

            return storeArrayObject
        }
    }

    /**
     * A single stored entry: an identifier and a boolean, which build() sets true for allowed
     * vendors and ALLOWED purposes.
     */
    class StoreArrayObject(val id: String, val state: Boolean)
}
