/*
 * Implemented once per encodation mode; every mode works on a shared EncodationContext.
 */
package datamatrix

/** One Data Matrix encodation mode: writes codewords for the context's input from its position. */
interface Encoder2 {
    fun encode(context: EncodationContext)
}
