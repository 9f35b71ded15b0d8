/*
 * Describes an array as a list descriptor named "Array" followed by the element's serial name.
 */
package app.serial.descriptors

import app.serial.core.Descriptor

class ArrayDescriptor(elementDescriptor: Descriptor) : ListDescriptor(elementDescriptor) {
    override val serialName: String = "Array" + elementDescriptor.serialName
}
