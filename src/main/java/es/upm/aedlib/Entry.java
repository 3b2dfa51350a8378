package es.upm.aedlib;

/*
 * A key-value pair stored in a map.
 */
public interface Entry<K, V> {

	/*
	 * Returns the key of this entry.
	 */
	K getKey();

	/*
	 * Returns the value of this entry.
	 */
	V getValue();
}
