/*
 * Reads one JSON element by peeking the next token code. Two codes go to readValue with true or
 * false, one to readObject and one to readArray. Any other code calls fail on the lexer.
 */
package evdarix.milibrisreader

class JsonElementReader(private val adapter: JsonTreeParser) {
    suspend operator fun invoke(reader: RecursionScope): Any? {
        val jsonReader = adapter.lexer as JsonLexer
        val peek = jsonReader.peekNextToken()
        if (peek == 1) return adapter.readValue(true)
        if (peek == 0) return adapter.readValue(false)
        if (peek == 6) return adapter.readObject(reader) as JsonElementNode
        if (peek != 8) jsonReader.fail("Can't begin reading element, unexpected token")
        return adapter.readArray()
    }
}
