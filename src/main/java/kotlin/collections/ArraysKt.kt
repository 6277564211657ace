/*
 * Top-level helpers that each forward one call to a standard library array extension, with some
 * arguments fixed to constants. None of them holds state, so they can be called in any order.
 */
package kotlin.collections

import kotlinx.coroutines.internal.Symbol

fun copyInto_2(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * The destination offset stays at its default of zero, so source[startIndex until endIndex] lands
 * at the start of destination.
 */
fun `copyInto$default`(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

fun `fill$default`(element: Int, array: IntArray) {
    array.fill(element)
}

/**
 * Bytes print as signed numbers, so bytes 1 and -1 give "[1, -1]".
 */
fun `joinToString$default`(array: ByteArray): String {
    return array.joinToString(", ", "[", "]")
}

fun copyInto_3(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Copies source[0 until endIndex] to the start of destination.
 */
fun `copyInto$default`(source: IntArray, destination: IntArray, endIndex: Int) {
    source.copyInto(destination, endIndex = endIndex)
}

fun `fill$default`(array: LongArray) {
    array.fill(-9187201950435737472L)
}

fun `joinToString$default`(array: Array<Any?>): String {
    return array.joinToString()
}

fun copyInto(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

// Bit 8 of mask makes endIndex fall back to the size of source
fun `copyInto$default`(source: Array<Any?>, destination: Array<Any?>, endIndex: Int, mask: Int) {
    source.copyInto(destination, 0, 0, if ((mask and 8) != 0) source.size else endIndex)
}

fun `fill$default`(array: Array<Any?>, symbol: Symbol) {
    array.fill(symbol)
}

fun copyInto_4(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Skips the first two elements; an array with fewer than two gives an empty list.
 */
fun drop(array: Array<Any?>): List<Any?> {
    return array.drop(2)
}

/**
 * Elements are separated by ", " and wrapped in angle brackets, so [1, 2] with a null transform
 * appends "<1, 2>".
 */
fun `joinTo$default`(array: Array<Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}
