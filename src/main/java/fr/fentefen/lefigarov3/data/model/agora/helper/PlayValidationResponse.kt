package fr.fentefen.lefigarov3.data.model.agora.helper

import androidx.annotation.Keep

/**
 * Answer of the account server to a store purchase sent for validation: the id of the
 * transaction it recorded, or none when it did not accept the purchase.
 */
@Keep
class PlayValidationResponse(val id: String?)
