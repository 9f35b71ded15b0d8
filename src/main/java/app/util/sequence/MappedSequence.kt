package app.util.sequence

import seed.SeedProvider

/**
 * A sequence over a [source] with a [transformation] function. Built from a sequence
 * (mode 1), it returns the source's values transformed by the function; built from a
 * [SeedProvider] (mode 0), it iterates with a [SeedIterator].
 */
class MappedSequence2<T, R> : Sequence<R> {

    /**
     * The value is 0 for a SeedProvider source and 1 for a Sequence source; iterator() chooses on
     * this.
     */
    val mode: Int
    /**
     * Typed Any, so mode must stay consistent with the real type: MappedIterator2 casts it back to
     * Sequence.
     */
    val source: Any
    val transformation: (T) -> R

    constructor(source: Sequence<T>, transformation: (T) -> R) {
        mode = 1
        this.source = source
        this.transformation = transformation
    }

    constructor(source: SeedProvider, transformation: (T) -> R) {
        mode = 0
        this.source = source
        this.transformation = transformation
    }

    /**
     * Any mode other than 0 goes to MappedIterator2.
     */
    override fun iterator(): Iterator<R> = when (mode) {
        0 -> SeedIterator(this)
        else -> MappedIterator2(this)
    }
}
