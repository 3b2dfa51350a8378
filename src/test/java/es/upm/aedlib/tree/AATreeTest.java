/*
 * JUnit tests of AATree as an ordered map from Integer keys to values of the form "v" plus the
 * key. They cover put, get, remove, size, ordered keys, neighbour queries, refusal of null keys
 * and the levels shown by toString. Trees are built with treeOf and read back with keysOf and
 * levelsOf. Each test builds its own tree, so no state is shared between tests.
 */
package es.upm.aedlib.tree;

import static org.junit.jupiter.api.Assertions.*;

import es.upm.aedlib.Entry;
import es.upm.aedlib.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class AATreeTest {

	private static AATree<Integer, String> treeOf(int... keys) {
		AATree<Integer, String> tree = new AATree<>();
		for (int k : keys)
			tree.put(k, "v" + k);
		return tree;
	}

	private static List<Integer> keysOf(AATree<Integer, String> tree) {
		List<Integer> keys = new ArrayList<>();
		for (Integer k : tree.keys())
			keys.add(k);
		return keys;
	}

	private static List<Integer> levelsOf(AATree<Integer, String> tree) {
		List<Integer> levels = new ArrayList<>();
		// Captures the number before each closing parenthesis in output such as (2, v2, 2), which
		// is the level. Values start with v, so only the level field matches, and the levels come
		// out in key order.
		Matcher m = Pattern.compile(", (\\d+)\\)").matcher(tree.toString());
		while (m.find())
			levels.add(Integer.parseInt(m.group(1)));
		return levels;
	}

	@Test
	void putAddsNewKeysAndReplacesTheValueOfAnExistingOne() {
		AATree<Integer, String> tree = new AATree<>();
		// put returns null for a new key and the old value when it replaces one; replacing does
		// not change the size.
		assertNull(tree.put(5, "a"));
		assertNull(tree.put(3, "b"));
		assertNull(tree.put(8, "c"));
		assertEquals("b", tree.put(3, "B"));
		assertEquals("B", tree.get(3));
		assertEquals(3, tree.size());
	}

	@Test
	void getAndContainsKeyFindPresentKeysOnly() {
		AATree<Integer, String> empty = new AATree<>();
		assertNull(empty.get(1));
		assertFalse(empty.containsKey(1));
		AATree<Integer, String> tree = treeOf(4, 2, 6, 1);
		assertEquals("v2", tree.get(2));
		assertTrue(tree.containsKey(6));
		assertNull(tree.get(5));
		assertFalse(tree.containsKey(7));
	}

	@Test
	void removeUnlinksLeavesInnerNodesAndTheRoot() {
		AATree<Integer, String> tree = treeOf(1, 2, 3, 4, 5, 6, 7); // root 4, children 2 and 6
		// Removing a key that is not present returns null.
		assertNull(tree.remove(9));
		assertEquals("v1", tree.remove(1)); // a leaf
		assertEquals("v6", tree.remove(6)); // two children
		assertEquals("v4", tree.remove(4)); // the root
		assertEquals(List.of(2, 3, 5, 7), keysOf(tree));
		assertFalse(tree.containsKey(4));
		for (int k : new int[] { 2, 3, 5 })
			tree.remove(k);
		assertEquals("v7", tree.remove(7)); // the last entry
		assertTrue(tree.isEmpty());
		// Removing from the now empty tree still returns null rather than throwing.
		assertNull(tree.remove(7));
	}

	@Test
	void sizeAndIsEmptyFollowEntriesComingAndGoing() {
		AATree<Integer, String> tree = new AATree<>();
		assertTrue(tree.isEmpty());
		assertEquals(0, tree.size());
		tree.put(2, "a");
		tree.put(1, "b");
		tree.put(3, "c");
		assertEquals(3, tree.size());
		tree.remove(2);
		assertEquals(2, tree.size());
		assertFalse(tree.isEmpty());
		tree.remove(1);
		tree.remove(3);
		assertTrue(tree.isEmpty());
		assertEquals(0, tree.size());
	}

	@Test
	void firstAndLastKeyAreTheEndsOrNullWhenEmpty() {
		AATree<Integer, String> tree = new AATree<>();
		assertNull(tree.firstKey());
		assertNull(tree.lastKey());
		tree = treeOf(5, 9, 1, 7, 3);
		assertEquals(1, tree.firstKey());
		assertEquals(9, tree.lastKey());
	}

	@Test
	void lowerAndHigherKeyGiveTheNeighboursOfAnyKey() {
		// The expectations below depend only on the order of the keys, not on the shape of the
		// tree.
		AATree<Integer, String> tree = treeOf(10, 20, 30, 40, 50, 60, 70);
		assertEquals(30, tree.lowerKey(40));
		assertEquals(50, tree.higherKey(40));
		assertEquals(20, tree.lowerKey(30)); // leaf whose neighbour is an ancestor
		assertEquals(40, tree.higherKey(30));
		assertNull(tree.lowerKey(10));
		assertNull(tree.higherKey(70));
		assertEquals(30, tree.lowerKey(35)); // absent keys: the search ends at 30 from either side
		assertEquals(40, tree.higherKey(35));
		assertEquals(20, tree.lowerKey(25));
		assertEquals(30, tree.higherKey(25));
	}

	@Test
	void keysAndEntriesAreAscendingAfterMixedPuts() {
		AATree<Integer, String> tree = treeOf(8, 3, 10, 1, 6, 14, 4, 7, 13);
		// Keys come back in ascending order whatever the insertion order, and iterating the tree
		// itself gives entries in that same order with matching values.
		assertEquals(List.of(1, 3, 4, 6, 7, 8, 10, 13, 14), keysOf(tree));
		List<Integer> keys = new ArrayList<>();
		for (Entry<Integer, String> e : tree) {
			keys.add(e.getKey());
			assertEquals("v" + e.getKey(), e.getValue());
		}
		assertEquals(keysOf(tree), keys);
	}

	@Test
	void toStringShowsKeysValuesAndLevelsInOrder() {
		assertEquals("[]", new AATree<Integer, String>().toString());
		// Inserting 2, 1, 3 leaves 2 at level 2 above two leaves at level 1.
		assertEquals("[(1, v1, 1), (2, v2, 2), (3, v3, 1)]", treeOf(2, 1, 3).toString());
	}

	@Test
	void levelsStayBalancedOnPutAndRemove() {
		AATree<Integer, String> tree = treeOf(1, 2, 3, 4, 5, 6, 7);
		// The levels for keys 1 to 7 are expected as follows: the middle key 4 at level 3, keys 2
		// and 6 at level 2, and the odd keys at level 1.
		assertEquals(List.of(1, 2, 1, 3, 1, 2, 1), levelsOf(tree));
		tree.remove(4);
		assertEquals(List.of(1, 2, 3, 5, 6, 7), keysOf(tree));
		// After 4 is removed, the keys 1, 2, 3, 5, 6, 7 are expected at levels 1, 1, 2, 1, 2, 1,
		// so 3 and 6 hold level 2.
		assertEquals(List.of(1, 1, 2, 1, 2, 1), levelsOf(tree));
	}

	@Test
	void nullKeyIsRefused() {
		AATree<Integer, String> tree = treeOf(1, 2);
		// Every keyed operation must throw InvalidKeyException for a null key, even on a tree that
		// is not empty.
		assertThrows(InvalidKeyException.class, () -> tree.get(null));
		assertThrows(InvalidKeyException.class, () -> tree.put(null, "x"));
		assertThrows(InvalidKeyException.class, () -> tree.remove(null));
		assertThrows(InvalidKeyException.class, () -> tree.containsKey(null));
	}
}
