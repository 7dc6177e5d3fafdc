/*
 * Open internal subclass of SequenceExtensionsParent that adds no members.
 */
package unnamed

internal open class SequenceExtensionsBase() : SequenceExtensionsParent()
