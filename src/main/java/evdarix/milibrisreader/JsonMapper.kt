/*
 * Converts between JSON text and flat maps of string values, using one codec built from the shared
 * default codec's option and registry. toMap decodes an object root and keeps only its primitive
 * entries. extractData decodes any root, turns each entry of an object into a string through
 * toStringMap, and answers an empty map for other roots or failures. toJson goes the other way,
 * encoding each map entry as a primitive.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer

class JsonMapper {

    /**
     * Built once per mapper and used by toMap, toJson and extractData; the three positional flags
     * are all passed as true.
     */
    val json: DefaultJsonCodec = DefaultJsonCodec(
        JsonSettings(
            true,
            true,
            true,
            DefaultJsonCodec.instance.settings.option,
        ),
        DefaultJsonCodec.instance.registry
    )

    companion object {
        @JvmStatic
        fun JsonObjectNode.toStringMap(): StringMapBuilder {
            val builder = StringMapBuilder()
            // Each entry has its own runCatching, so a failing entry is logged at verbose level
            // and skipped while the remaining entries are still stored.
            content.entries.forEach { (k, v) ->
                runCatching {
                    builder[k] = when (v) {
                        is JsonPrimitiveNode -> v.text().also {
                            Tracer.d(
                                "Json",
                                "Key: $k, Value: TODO"
                            )
                        }

                        else -> (v as JsonNode).toString().also {
                            Tracer.d(
                                "Json",
                                "Key: $k, Value: TODO"
                            )
                        }
                    }
                }.onFailure {
                    Tracer.v("Json", "Error parsing JSON: '$k' '$v' ${it.message}")
                }
            }
            return builder.build()
        }
    }


    /**
     * Nothing here catches, so a decode failure or a non-object root reaches the caller, unlike
     * extractData.
     */
    fun toMap(s: String): LinkedHashMap<Any?, Any?> {
        val r =
            json.decode(s,
                JsonObjectNode.serializer()) as JsonObjectNode

        val result = LinkedHashMap<Any?, Any?>()
        for ((k, v) in r.content) {
            when {
                v is JsonPrimitiveNode && JsonNodes.asPrimitive(v as JsonNode).isString() -> result[k] = JsonNodes.asPrimitive(v as JsonNode).text()
                v is JsonPrimitiveNode -> result[k] = JsonNodes.asPrimitive(v as JsonNode).toString()
                else -> {
                    Tracer.w("Json", "Unable to completely convert JSON to Map")
                    Tracer.d("Json", "Key: ${k} is not a string")
                }

            }
        }
        return result
    }

    fun toJson(map: Map<*, *>): String {
        val r = JsonObjectNode(
            map.entries.associate { entry ->
                entry.key as String to runCatching {
                    JsonNodes.primitiveOf(
                        JsonNodes.primitiveOf(entry.value as String).text()
                    ) as JsonNode
                }.getOrElse {
                    Tracer.v("Json", "Error while parsing map", it)
                    JsonNodes.primitiveOf(entry.value?.toString())
                }
            }
        )
        return json.encode(JsonObjectNode.serializer(), r)
    }

    fun extractData(s: String): Map<*, *> {
        Tracer.v("Json", "Extracting data from JSON: $s")
        // Decoding and toStringMap both run inside this runCatching, so any failure ends as an
        // empty map, never an exception.
        return runCatching {
            when (val jsonData = json.decode(s, JsonNodeSerializer.instance)) {
                is JsonObjectNode -> {
                    Tracer.d("Json", "jsonData is a root object as JsonObject")
                    jsonData.toStringMap()
                }

                else -> {
                    Tracer.w("Json", "JSon data received is not a root object JsonObject")
                    emptyMap<String, String>()
                }
            }
        }.getOrElse {
            Tracer.v("Json", "Json failed to parse : `${s}`")
            Tracer.v("Json", "Error parsing JSON: ${it.message}")
            emptyMap<String, String>()
        }
    }

}
