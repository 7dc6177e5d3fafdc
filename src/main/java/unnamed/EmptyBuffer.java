/*
 * reset sets size to zero and replaces the array with a new zero-length one.
 */
package unnamed;

public final class EmptyBuffer extends ByteArrayBuffer {
  @Override
  public void reset() {
    size = 0;
    bytes = new byte[0];
  }
}
