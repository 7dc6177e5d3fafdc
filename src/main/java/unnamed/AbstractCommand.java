/*
 * Abstract command carrying a type byte, a status byte and a payload, which subclasses run through
 * execute().
 */
package unnamed;

public abstract class AbstractCommand {
    public byte type;

    public byte status;

    public byte[] payload;

    public abstract void execute() throws Exception;
}
