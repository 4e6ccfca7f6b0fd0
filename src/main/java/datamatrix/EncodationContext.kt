package datamatrix

import com.google.zxing.datamatrix.encoder.SymbolInfo

/** The input, position, written codewords and symbol size of a Data Matrix encoding. */
class EncodationContext(@JvmField val msg: String) {
    @JvmField
    var pos = 0

    /** The mode an encoder switches to; -1 while it stays. */
    @JvmField
    var newEncoding = -1

    private val codewords = StringBuilder(msg.length)

    lateinit var symbolInfo: SymbolInfo

    val currentChar: Char
        get() = msg[pos]

    val codewordCount: Int
        get() = codewords.length

    fun hasMoreCharacters(): Boolean = pos < msg.length

    fun writeCodeword(codeword: Char) {
        codewords.append(codeword)
    }

    /** Picks the smallest symbol that holds [length] codewords, unless the current one does. */
    fun updateSymbolInfo(length: Int) {
        if (!::symbolInfo.isInitialized || length > symbolInfo.dataCapacity) {
            symbolInfo = SymbolInfo.lookup(length)
        }
    }
}
