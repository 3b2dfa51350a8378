/*
 * Holds a fixed key and value with a mutable level, so a balancing tree can change a node's level
 * without replacing the entry. toString prints (key, value, level), the form the tests parse.
 */
package es.upm.aedlib.tree;

import es.upm.aedlib.Entry;

/*
 * An entry of an AA Tree: a key, its value and the level of the node that
 * holds it, the balancing attribute of the tree.
 */
public class AAEntry<K, V> implements Entry<K, V> {

	private final K key;
	private final V value;
	private int level;

	public AAEntry(K key, V value, int level) {
		this.key = key;
		this.value = value;
		this.level = level;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String toString() {
		return "(" + key + ", " + value + ", " + level + ")";
	}
}
