/*
 * Open internal subclass of SequenceImpl that adds no members.
 */
package unnamed

internal open class SequenceBase() : SequenceImpl()
