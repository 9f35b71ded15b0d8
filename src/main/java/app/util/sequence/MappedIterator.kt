package app.util.sequence

/**
 * An iterator that returns the values of the owner's source sequence
 * transformed by the owner's transformation function.
 */
class MappedIterator2<T, R>(
    val owner: MappedSequence2<T, R>,
) : Iterator<R> {

    /**
     * Each new iterator asks the source for a fresh iterator, so a sequence that can be iterated
     * only once fails here on a second pass.
     */
    val iterator = (owner.source as Sequence<T>).iterator()

    override fun hasNext() = iterator.hasNext()

    /**
     * The transformation runs lazily, once per next(); an exhausted source throws from its own
     * next().
     */
    override fun next() = owner.transformation(iterator.next())
}
