package com.galrerel.compass.core.model.compass

/**
 * Kind of reader the audience tracker reports; the app sends its own numbered kinds.
 */
sealed class UserType {
    /** A kind numbered by the app (anonymous, signed in, subscriber...). */
    data class Custom(val id: Int) : UserType()
}
