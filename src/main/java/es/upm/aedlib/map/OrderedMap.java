package es.upm.aedlib.map;

import es.upm.aedlib.Entry;

/*
 * OrderedMap is an interface that establishes some additional methods for 
 * maps where the entries are ordered by key.
 */

public interface OrderedMap<K, V> extends Iterable<Entry<K, V>> {

	/*
	 * Returns true if this map contains the specified key (some entry with key == k
	 * exists), returns false otherwise.
	 */
	boolean containsKey(K key);

	/*
	 * Returns the corresponding value of the given key (key == k), or returns null
	 * if there is no such entry
	 */
	V get(K key);

	/*
	 * Inserts the value v with key == k. In case the map already had an entry i
	 * with i.key == k, the value of i is updated to v and the old value is returned.
	 * If there was not any entry with key k, v is inserted and null is returned.
	 */
	V put(K key, V value);

	/*
	 * Removes the entry with key == k. Returns the value of the removed entry, or
	 * null if there was not any entry with key k.
	 */
	V remove(K key);

	/*
	 * Returns the number of entries.
	 */
	int size();

	/*
	 * Returns whether the map is empty (i.e., it has no entries) or not
	 */
	boolean isEmpty();

	/*
	 * Returns the first key of this map according to their natural ordering, or
	 * returns null if the map is empty (i.e., it has no entries)
	 */
	K firstKey();

	/*
	 * Returns the last key of this map according to their natural ordering, or
	 * returns null if the map is empty (i.e., it has no entries)
	 */
	K lastKey();

	/*
	 * Returns the previous key in ascending order to the given key k. Returns null
	 * if such previous key does not exists.
	 */
	K lowerKey(K key);

	/*
	 * Returns the next key in ascending order to the given key k. Returns null if
	 * such next key does not exists.
	 */
	K higherKey(K key);

	/*
	 * Returns an Iterable collection containing the keys of this map. The collection
	 * should be in in key ascending order.
	 */
	Iterable<K> keys();
}
