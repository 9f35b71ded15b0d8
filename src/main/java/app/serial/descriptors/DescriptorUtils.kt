/*
 * Converts a descriptor list to an array, sharing one empty array for null or empty input.
 */
package app.serial.descriptors

import app.serial.core.Descriptor

object DescriptorUtils {

    val EMPTY_DESCRIPTORS: Array<Descriptor> = emptyArray()

    fun toDescriptorArray(list: List<Descriptor>?): Array<Descriptor> = list?.takeIf { it.isNotEmpty() }?.toTypedArray() ?: EMPTY_DESCRIPTORS
}
