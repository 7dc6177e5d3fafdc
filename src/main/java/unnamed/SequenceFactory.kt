/*
 * Open internal subclass of SequenceBase that adds no members.
 */
package unnamed

internal open class SequenceFactory : SequenceBase()
