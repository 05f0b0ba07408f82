package evdarix.milibrisreader

/** The consent SDK's JSON codec: the default codec, with its settings and serializers. */
class JsonCodec : DefaultJsonCodec(DefaultJsonCodec.instance.settings, DefaultJsonCodec.instance.registry)
