/*
 * Fixed-size hash table keyed by object identity. Keys are bucketed by System.identityHashCode
 * masked to the table size and matched with ==, so equal but distinct objects get separate
 * entries. Each bucket is a chain with new entries at its head, and nothing is ever removed or
 * resized.
 */
package unnamed;

public class IdentityCache<K, V> {
  protected static final class IdentityEntry<K, V> {
    public final K key;

    public V value;

    public final IdentityEntry<K, V> next;

    public IdentityEntry(K key, V value, int hashCode, IdentityEntry<K, V> next) {
      this.key = key;
      this.value = value;
      this.next = next;
    }
  }

  private final int mask;

  private final IdentityEntry<K, V>[] buckets;

  public IdentityCache() {
    this(8192);
  }

  @SuppressWarnings("unchecked")
  public IdentityCache(int size) {
    // The mask covers every bucket only when size is a power of two. With the default 8192, the
    // mask is 8191 and a hash of 8200 lands in bucket 8.
    mask = size - 1;
    buckets = new IdentityEntry[size];
  }

  public Class findClassByName(String name) {
    for (int i = 0; i < buckets.length; i++) {
      IdentityEntry entry = buckets[i];
      if (entry != null) {
        IdentityEntry tmp = entry;
        while (tmp != null) {
          if (tmp.key instanceof Class && ((Class) tmp.key).getName().equals(name)) {
            return (Class) tmp.key;
          }
          tmp = tmp.next;
        }
      }
    }
    return null;
  }

  public final V get(K key) {
    int index = System.identityHashCode(key) & mask;
    IdentityEntry<K, V> entry = buckets[index];
    while (entry != null) {
      if (key == entry.key) {
        return entry.value;
      }
      entry = entry.next;
    }
    return null;
  }

  /**
   * Returns true when the key was already present and its value was replaced, and false when a new
   * entry was added.
   */
  public boolean put(K key, V value) {
    int hash = System.identityHashCode(key);
    int index = hash & mask;
    IdentityEntry<K, V> entry = buckets[index];
    while (entry != null) {
      if (key == entry.key) {
        entry.value = value;
        return true;
      }
      entry = entry.next;
    }
    IdentityEntry<K, V> old = buckets[index];
    buckets[index] = new IdentityEntry<K, V>(key, value, hash, old);
    return false;
  }
}
