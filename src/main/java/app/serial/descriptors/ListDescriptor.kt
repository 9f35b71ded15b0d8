/*
 * Base for descriptors of single-element-type collections: it reports the list kind, one element
 * slot, and the same element descriptor for every valid index.
 */
package app.serial.descriptors

import app.serial.core.Descriptor
import app.serial.core.ListKind
import com.facebook.imageutils.c_2

abstract class ListDescriptor(
    val elementDescriptor: Descriptor
) : Descriptor {

    override val kind: c_2
        get() = ListKind.LIST

    override val elementsCount: Int = 1

    /**
     * Any non-negative index, even past elementsCount, returns the one element descriptor; a
     * negative index throws IllegalArgumentException.
     */
    override fun getElementDescriptor(index: Int): Descriptor {
        require(index >= 0) {
            "Illegal index $index, $serialName expects only non-negative indices"
        }
        return elementDescriptor
    }

    /**
     * Equality needs both the element descriptor and serialName to match, so list and array
     * descriptors over the same element differ; hashCode combines the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListDescriptor) return false

        return elementDescriptor == other.elementDescriptor && serialName == other.serialName
    }

    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}
