/*
 * Carries the state that the Data Matrix mode encoders share: they read currentChar, advance pos,
 * append codewords and set newEncoding to hand over to another mode.
 */
package datamatrix

import com.google.zxing.datamatrix.encoder.SymbolInfo

/** The input, position, written codewords and symbol size of a Data Matrix encoding. */
class EncodationContext(@JvmField val msg: String) {
    @JvmField
    var pos = 0

    /** The mode an encoder switches to; -1 while it stays. */
    @JvmField
    var newEncoding = -1

    val codewords = StringBuilder(msg.length)

    private var symbol: SymbolInfo? = null

    /**
     * Throws NullPointerException until updateSymbolInfo has run, and again after resetSymbolInfo.
     */
    val symbolInfo: SymbolInfo
        get() = symbol!!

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
        // A symbol with capacity 8 stays for length 8, while length 9 looks up a larger one; it
        // never shrinks, and only resetSymbolInfo lets a smaller one come back.
        if (symbol == null || length > symbolInfo.dataCapacity) {
            symbol = SymbolInfo.lookup(length)
        }
    }

    /** Lets the next update pick the symbol anew. */
    fun resetSymbolInfo() {
        symbol = null
    }
}
