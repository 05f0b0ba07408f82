/*
 * Holds one immutable set of optional user and device attributes, which can only be made through
 * the nested Builder. The Builder keeps a mutable, nullable copy of every field, and each chained
 * setter returns the same Builder through apply. build() passes those values by position into the
 * private constructor. copy() loads an existing PrimeInfo into a Builder so some values can be
 * changed and a new instance built. The e-mail and phone setters trim their input and may hash it
 * through Preconditions before storing it, and gender stores an enum constant's name.
 */
package com.valnozo.appconsentlibrary.model

import lib.consent.core.util.Preconditions
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Every property is nullable, and a field never set on the Builder stays null in the built object.
 */
class PrimeInfo private constructor(
    val age: Int?
    , val appNameBundle: String?

    , val brand: String?
    , val consentString: String?
    , val countryCode: String?
    , val csp: String?
    , val dateOfBirth: String?
    , val deviceOS: String?
    , val deviceOSVersion: String?


    , val email: String?
    , val externalId: String?


    , val firstName: String?
    , val gender: String?
    , val lastName: String?

    , val maid: String?

    , val maidType: String?

    , val model: String?
    , val operator: String?
    , val phoneNumber: String?
    , val primeInfoAddress: PrimeInfoAddress?
    , val radio: String?
    , val signalStrength: Int?
    , val timeStamp: Long?
    , val unstructuredData: String?
) {
    /**
     * The fields are public vars with null defaults, so callers can also assign them directly.
     * Direct assignment of email or phoneNumber skips the trimming and hashing done by their
     * setters.
     */
    class Builder(
        var age: Int?=null
        , var appNameBundle: String?=null

        , var brand: String?=null
        , var consentString: String?=null
        , var countryCode: String?=null
        , var csp: String?=null
        , var dateOfBirth: String?=null
        , var deviceOS: String?=null
        , var deviceOSVersion: String?=null


        , var email: String?=null
        , var externalId: String?=null

        , var firstName: String?=null
        , var gender: String?=null
        , var hashMethod: String = "NONE"
        , var lastName: String?=null

        , var maid: String?=null

        , var maidType: String?=null

        , var model: String?=null
        , var operator: String?=null
        , var phoneNumber: String?=null
        , var primeInfoAddress: PrimeInfoAddress?=null
        , var radio: String?=null
        , var signalStrength: Int?=null
        , var timeStamp: Long?=null
        , var unstructuredData: String?=null
    ) {
        /**
         * Overwrites every data field with the source's value, nulls included, so anything set
         * earlier is lost. Call it first and apply overrides after it. The copied email and
         * phoneNumber are taken as already processed and are not hashed again.
         */
        fun copy(primeInfo: PrimeInfo) = apply{
                this.age =primeInfo.age
                this.appNameBundle =primeInfo.appNameBundle

                this.brand =primeInfo.brand
                this.consentString =primeInfo.consentString
                this.countryCode =primeInfo.countryCode
                this.csp =primeInfo.csp
                this.dateOfBirth =primeInfo.dateOfBirth
                this.deviceOS =primeInfo.deviceOS
                this.deviceOSVersion =primeInfo.deviceOSVersion


                this.email =primeInfo.email
                this.externalId =primeInfo.externalId

                this.firstName =primeInfo.firstName
                this.gender =primeInfo.gender

                this.lastName =primeInfo.lastName

                this.maid =primeInfo.maid
                this.maidType =primeInfo.maidType

                this.model =primeInfo.model
                this.operator =primeInfo.operator
                this.phoneNumber =primeInfo.phoneNumber
                this.primeInfoAddress =primeInfo.primeInfoAddress
                this.radio =primeInfo.radio
                this.signalStrength =primeInfo.signalStrength
                this.timeStamp =primeInfo.timeStamp
                this.unstructuredData =primeInfo.unstructuredData
            }
        /**
         * These setters accept only non-null values, so a field can be put back to null only by
         * assigning the property directly.
         */
        fun age(age: Int) = apply { this.age = age }
        fun appNameBundle(appNameBundle: String) = apply { this.appNameBundle = appNameBundle }

        fun brand(brand: String) = apply { this.brand = brand }
        fun consentString(consentString: String) = apply { this.consentString = consentString }
        fun countryCode(countryCode: String) = apply { this.countryCode = countryCode }
        fun csp(csp: String) = apply { this.csp = csp }
        fun dateOfBirth(dateOfBirth: String) = apply { this.dateOfBirth = dateOfBirth }
        fun deviceOS(deviceOS: String) = apply { this.deviceOS = deviceOS }
        fun deviceOSVersion(deviceOSVersion: String) = apply { this.deviceOSVersion = deviceOSVersion }


        // The e-mail is trimmed (and optionally lower-cased) before hashing; an unhashed e-mail is rejected.
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun email(email: String, hashMethod: HashMethodType, performLowerCase: Boolean =true) = apply {
            // Throws before anything is assigned, so the Builder keeps whatever e-mail it held
            // before the call.
            if (hashMethod == HashMethodType.NONE) {
                throw IllegalArgumentException()
            } else {
                val algorithm = hashMethod.name
                // Lower-casing uses the root locale, so the same address gives the same string,
                // and so the same hash, under every locale.
                val output = if (performLowerCase) email.trim().lowercase(Locale.ROOT) else email.trim()
                this.email =
                    if (algorithm == HashMethodType.MD5.toString()) Preconditions.md5(output) else if (algorithm == HashMethodType.SHA.toString()) Preconditions.sha(
                        output
                    ) else output
            }
        }

        fun externalId(externalId: String) = apply { this.externalId = externalId }


        fun firstName(firstName: String) = apply { this.firstName = firstName }
        /**
         * Stores the constant's name, so the built gender string always equals a GenderType
         * constant name.
         */
        fun gender(gender: GenderType) = apply { this.gender = gender.name }

        fun lastName(lastName: String) = apply { this.lastName = lastName }
        fun maid(maid: String) = apply{this.maid = maid}
        fun maidType(maidType: String) = apply { this.maidType = maidType }

        fun model(model: String) = apply { this.model = model }
        fun operator(operator: String) = apply { this.operator = operator }

        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun phoneNumber(phoneNumber: String, hashMethod: HashMethodType) = apply {
            val algorithm = hashMethod.name
            val output = phoneNumber.trim()
            this.phoneNumber = if (algorithm == HashMethodType.MD5.toString()) Preconditions.md5(
                output
            ) else if (algorithm == HashMethodType.SHA.toString()) Preconditions.sha(
                output
            ) else output
        }

        fun primeInfoAddress(primeInfoAddress: PrimeInfoAddress) = apply { this.primeInfoAddress = primeInfoAddress }
        fun radio(radio: String) = apply { this.radio = radio }
        fun signalStrength(signalStrength: Int) = apply { this.signalStrength = signalStrength }
        fun timeStamp(timeStamp:Long) = apply { this.timeStamp = timeStamp }
        fun unstructuredData(unstructuredData: String) = apply { this.unstructuredData = unstructuredData }
        /**
         * The arguments are positional and most share type String, so a swapped order still
         * compiles. A new field must take the same place here as in the constructor. The Builder
         * stays usable after build, so later setter calls do not affect objects already built.
         */
        fun build() = PrimeInfo(age, appNameBundle, brand, consentString, countryCode, csp, dateOfBirth, deviceOS, deviceOSVersion, email, externalId, firstName, gender, lastName, maid, maidType, model, operator, phoneNumber, primeInfoAddress, radio, signalStrength, timeStamp, unstructuredData)
    }
}
