/*
 * Top-level helpers that each forward one call to a standard library collection extension, several
 * with a fixed count or default. Only the mask-driven joinToString chooses its arguments at run
 * time.
 */
package kotlin.collections

import java.util.ArrayList
import java.util.Comparator
import java.util.EnumSet
import java.util.HashSet
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence
import kotlin.text.`MatcherMatchResult$groups$1`

fun <T> addAll_2(collection: MutableCollection<in T>, elements: Iterable<T>) {
    collection.addAll(elements)
}

fun <T> addAll_3(collection: MutableCollection<in T>, elements: Sequence<T>) {
    collection.addAll(elements)
}

fun <T> addAll_4(collection: MutableCollection<in T>, elements: Array<out T>) {
    collection.addAll(elements)
}

/**
 * The list must already be sorted ascending; a miss returns minus the insertion point minus one,
 * so searching for 3 in [1, 5] gives -2.
 */
fun <T : Comparable<T>> `binarySearch$default`(list: List<T?>, element: T?): Int {
    return list.binarySearch(element)
}

/**
 * Gives the size of a Collection, and otherwise the estimate 10 for sizing a new list.
 */
fun <T> collectionSizeOrDefault(iterable: Iterable<T>): Int {
    return iterable.collectionSizeOrDefault(10)
}

fun <T> dropLast(list: List<T>): List<T> {
    return list.dropLast(1)
}

/**
 * Throws NoSuchElementException on an empty set; which element comes first depends on the set's
 * iteration order.
 */
fun <T> first(set: Set<T>): T {
    return set.first()
}

fun <T> firstOrNull(set: Set<T>): T? {
    return set.firstOrNull()
}

fun getIndices(groups: `MatcherMatchResult$groups$1`): IntRange {
    return groups.indices
}

fun <T> `joinTo$default`(iterable: Iterable<T>, builder: StringBuilder, separator: String): Appendable {
    return iterable.joinTo(builder, separator)
}

// Each set bit of mask makes the matching argument fall back to its default
fun <T> `joinToString$default`(
    iterable: Iterable<T>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((T) -> CharSequence)?,
    mask: Int
): String {
    // No limit is passed, so every element is joined. With mask 15, [1, 2] gives "1, 2". When
    // bit 1, 2 or 4 is clear, that argument must be non-null, or !! throws.
    return iterable.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        -1,
        "...",
        if ((mask and 32) != 0) null else transform
    )
}

fun <T : Comparable<T>> minOrNull(list: ArrayList<T>): T? {
    return list.minOrNull()
}

/**
 * Does nothing on an empty list; the removed element is discarded.
 */
fun <T> removeLastOrNull(list: ArrayList<T>) {
    list.removeLastOrNull()
}

fun <E : Enum<E>> retainAll(set: EnumSet<E>, predicate: (E) -> Boolean) {
    set.retainAll(predicate)
}

/**
 * Throws unless the collection holds exactly one element.
 */
fun <T> single(collection: Collection<T>): T {
    return collection.single()
}

fun <T> sortedWith(list: List<T>, comparator: Comparator<in T>): List<T> {
    return list.sortedWith(comparator)
}

/**
 * A negative n throws IllegalArgumentException; an n beyond the size returns every element.
 */
fun <T> take(n: Int, list: List<T>): List<T> {
    return list.take(n)
}

fun <T> takeLast(list: List<T>): List<T> {
    return list.takeLast(2)
}

fun toBooleanArray(list: ArrayList<Boolean>): BooleanArray {
    return list.toBooleanArray()
}

fun <T> toHashSet(list: ArrayList<T>): HashSet<T> {
    return list.toHashSet()
}

fun toIntArray(list: ArrayList<Int>): IntArray {
    return list.toIntArray()
}

/**
 * The result is as long as the shorter input, so the extra elements of the longer one are dropped.
 */
fun <T, R> zip(iterable: Iterable<T>, other: ArrayList<R>): List<Pair<T, R>> {
    return iterable.zip(other)
}
