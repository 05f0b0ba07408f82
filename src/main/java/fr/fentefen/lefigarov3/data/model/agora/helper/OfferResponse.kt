package fr.fentefen.lefigarov3.data.model.agora.helper

import androidx.annotation.Keep

/**
 * One offer of the signed-in user, as the account server's "me" call returns it; the slug
 * (such as "premium") gives the access level.
 */
@Keep
class OfferResponse(val slug: String)
