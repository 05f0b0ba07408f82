package com.valnozo.appconsentlibrary.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valnozo.appconsentlibrary.model.StatusResponse
import com.valnozo.appconsentlibrary.model.StoreBody
import java.lang.reflect.Type

/**
 * Reads the collector's consent status: the consents and purposes come in the layout of a
 * [StoreBody] and are sorted by purpose as [StatusResponse.fromStoreBody] does.
 */
class StatusDeserializer : JsonDeserializer<StatusResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): StatusResponse {
        val body: StoreBody = context.deserialize(json, StoreBody::class.java)
        if (body.consents == null) body.consents = ArrayList()
        if (body.purposes == null) body.purposes = ArrayList()
        val response = StatusResponse.fromStoreBody(body)
        val obj = json.asJsonObject
        response.status = obj.get("Status")?.asInt ?: 0
        response.message = obj.get("Message")?.takeIf { !it.isJsonNull }?.asString
        return response
    }
}
