package es.upm.aedlib.tree;

import es.upm.aedlib.Entry;
import es.upm.aedlib.InvalidKeyException;
import es.upm.aedlib.Position;
import es.upm.aedlib.map.OrderedMap;
import es.upm.aedlib.positionlist.NodePositionList;

import java.util.Iterator;

/*
 * An AA Tree is a binary search tree, internally implemented with a linked
 * binary tree. The entries stored in the linked binary tree are instances of
 * the AAEntry class. Each AAEntry stores a new balancing attribute: the level.
 * Entries are ordered by the comparison of their K keys.
 */
public class AATree<K extends Comparable<K>, V> implements OrderedMap<K, V> {

	/*
	 * The internal structure to store the entries of the map (in this case, a
	 * linked binary tree of AAEntry objects.
	 */
	private LinkedBinaryTree<AAEntry<K, V>> tree;

	/*
	 * Constructor to create an empty AA Tree
	 */
	public AATree() {
		this.tree = new LinkedBinaryTree<AAEntry<K, V>>();
	}

	/*
	 * Returns the number of entries.
	 */
	public int size() {
		return tree.size();
	}

	/*
	 * Returns whether the map is empty (i.e., it has no entries) or not
	 */
	public boolean isEmpty() {
		return tree.isEmpty();
	}

	/*
	 * Returns the corresponding value of the given key (key == k), or returns null
	 * if there is no such entry
	 */
	public V get(K key) throws InvalidKeyException {
		Position<AAEntry<K, V>> pos = search(key);
		// On an empty tree search returns null, so pos is only read when the tree has entries.
		if (!tree.isEmpty()) {
			AAEntry<K, V> entry = pos.element();
			// Search returns the neighbouring leaf when the key is absent, so equality must be
			// checked here.
			if (key.equals(entry.getKey())) {
				return entry.getValue();
			} else {
				return null;
			} // if-else
		} else {
			return null;
		}
	}

	/*
	 * Inserts the value v with key == k. In case the map already had an entry i
	 * with i.key == k, the value of i is updated to v and the old value is returned.
	 * If there was not any entry with key k, v is inserted and null is returned.
	 */
	public V put(K key, V value) throws InvalidKeyException {
		Position<AAEntry<K, V>> pos = search(key);
		Position<AAEntry<K, V>> newPos;
		AAEntry<K, V> entry;
		V oldValue;
		if (pos != null) {
			entry = pos.element();
			int comparison = key.compareTo(entry.getKey());
			if (comparison == 0) {
				oldValue = entry.getValue();
				// The entry is replaced rather than edited, but its level is carried over so the
				// balance of the tree is unchanged.
				tree.set(pos, new AAEntry<K, V>(key, value, entry.getLevel()));
				return oldValue;
			} else {
				AAEntry<K, V> newEntry = new AAEntry<K, V>(key, value, 1);
				// Search stops at a node whose child on the compared side is empty, so the new
				// entry always fits there as a leaf. It starts at level 1 and is then rebalanced
				// upward.
				newPos = (comparison < 0) ? tree.insertLeft(pos, newEntry) : tree.insertRight(pos, newEntry);
				balanceInsert(newPos);
				return null;
			} // if-else
		} else {
			tree.addRoot(new AAEntry<K, V>(key, value, 1));
			return null;
		}
	}

	/*
	 * Removes the AAEntry with key == k. Returns the value of the removed entry, or
	 * null if there was not any entry with key k.
	 */
	public V remove(K key) throws InvalidKeyException {
		Position<AAEntry<K, V>> pos = search(key);
		if (pos == null) {
			return null;
		}
		AAEntry<K, V> entry = pos.element();
		if (!key.equals(entry.getKey())) {
			return null;
		} else {
			V value = entry.getValue();
			if (!tree.isEmpty()) {
				Position<AAEntry<K, V>> parentPos = remove(pos);
				balanceDelete(parentPos);
			}
			return value;
		} // if-else
	}

	/*
	 * Returns an Iterable collection containing the keys of this map, in the
	 * iteration order of the internal tree.
	 */
	public Iterable<K> keys() {
		NodePositionList<K> keys = new NodePositionList<K>();
		Iterator<AAEntry<K, V>> it = tree.iterator();
		while (it.hasNext()) {
			keys.addLast(it.next().getKey());
		}
		return keys;
	}

	/*
	 * Returns an iterator over the entries of this map, obtained by iterating all
	 * the entries of the internal binary tree.
	 */
	public Iterator<Entry<K, V>> iterator() {
		NodePositionList<Entry<K, V>> entries = new NodePositionList<Entry<K, V>>();
		Iterator<AAEntry<K, V>> it = tree.iterator();
		while (it.hasNext()) {
			entries.addLast(it.next());
		}
		return entries.iterator();
	}

	/*
	 * Returns boolean to indicate is the key is contained in the treemap
	 */
	public boolean containsKey(K key) throws InvalidKeyException {
		Position<AAEntry<K, V>> pos = search(key);
		return (pos != null) && (pos.element().getKey().equals(key));
	}

	/*
	 * Returns the first key of this map according to their ascending order;
	 * returns null if the AA Tree is empty (i.e., it has no entries)
	 */
	public K firstKey() {
		if (!isEmpty()) {
			// The first key is the smallest of the root's left subtree, or the root itself when it
			// has no left child.
			Position<AAEntry<K, V>> root = tree.root();
			if (tree.hasLeft(root))
				return findSmallest(tree.left(root)).element().getKey();
			else
				return root.element().getKey();
		} else {
			return null;
		}
	}

	/*
	 * Returns the last key of this map according to their ascending order; returns
	 * null if the AA Tree is empty (i.e., it has no entries)
	 */
	public K lastKey() {
		if (!isEmpty()) {
			Position<AAEntry<K, V>> root = tree.root();
			if (tree.hasRight(root))
				return findBiggest(tree.right(root)).element().getKey();
			else
				return root.element().getKey();
		} else {
			return null;
		}
	}

	/*
	 * Returns the next key in ascending order to the given key k. Returns null if
	 * such next key does not exists.
	 */
	public K higherKey(K key) {
		Position<AAEntry<K, V>> pos = search(key);
		// An absent key stops the search at the node it would hang from: that node is the next key
		// when the given key is smaller, otherwise the next key is the one after that node.
		if (pos == null) {
			return null;
		} else if (key.compareTo(pos.element().getKey()) < 0) {
			return pos.element().getKey();
		} else {
			Position<AAEntry<K, V>> higherPos = findHigher(pos);
			return higherPos != null ? higherPos.element().getKey() : null;
		} // if-else
	}

	/*
	 * Returns the previous key in ascending order to the given key k. Returns null
	 * if such previous key does not exists.
	 */
	public K lowerKey(K key) {
		Position<AAEntry<K, V>> pos = search(key);
		if (pos == null) {
			return null;
		} else if (key.compareTo(pos.element().getKey()) > 0) {
			return pos.element().getKey();
		} else {
			Position<AAEntry<K, V>> lowerPos = findLower(pos);
			return lowerPos != null ? lowerPos.element().getKey() : null;
		} // if-else
	}

	public String toString() {
		return tree.toString();
	}

	/*-------------------- Private helper methods are defined below --------------------*/

	/*
	 * Returns the position of the AAEntry, if it exists or the position of a leaf
	 * where the entry would be stored.
	 */
	private Position<AAEntry<K, V>> search(K key) throws InvalidKeyException {
		// A null key is rejected before compareTo would be called on it.
		if (key == null)
			throw new InvalidKeyException();
		return search(key, tree.root());
	}

	private Position<AAEntry<K, V>> search(K key, Position<AAEntry<K, V>> cursor) {
		Position<AAEntry<K, V>> nextCursor = cursor;
		boolean found = false;
		// The loop ends on an equal key or after stepping past a leaf; cursor still holds the last
		// real node visited.
		while (!found && (nextCursor != null)) {
			cursor = nextCursor;
			int result = key.compareTo(cursor.element().getKey());
			if (result == 0)
				found = true;
			else {
				if (result < 0)
					nextCursor = tree.left(nextCursor);
				else
					nextCursor = tree.right(nextCursor);
			} // if-else
		}
		// Cursor is null only when the root is null, i.e. the tree is empty.
		return cursor == null ? null : tree.checkPosition(cursor);
	}

	/*
	 * Removes the given position of the internal tree and returns the position of
	 * its parent. Note that pos may contain either 0 or 1 child; if pos has 2
	 * children, the entry of pos has to be swapped with the entry contained into
	 * the most external position of either the left or the right subtree (should be
	 * done with the set method of LinkedBinaryTree).
	 */
	private Position<AAEntry<K, V>> remove(Position<AAEntry<K, V>> pos) {

		Position<AAEntry<K, V>> posToRemove;

		if (tree.isExternal(pos)) {
			posToRemove = pos;
		} else {
			if (tree.hasLeft(pos)) {
				// The biggest node of the left subtree has no right child, and the smallest of the
				// right subtree has no left child. Either way the node to unlink has at most one
				// child.
				posToRemove = findBiggest(tree.left(pos));
			} else {
				posToRemove = findSmallest(tree.right(pos));
			} // if-else
			AAEntry<K, V> entryToRemove = posToRemove.element();
			AAEntry<K, V> entry = pos.element();
			// Only the key and value move into pos. Pos keeps its own level because the level
			// belongs to its place in the tree, and the moved-from node is the one actually
			// unlinked below.
			tree.set(pos, new AAEntry<K, V>(entryToRemove.getKey(), entryToRemove.getValue(), entry.getLevel()));
		}

		// at this point posToRemove cannot have two children
		Position<AAEntry<K, V>> parent = tree.parent(posToRemove);

		if (tree.isExternal(posToRemove)) {
			tree.removeSubTree(posToRemove);
		} else {

			Position<AAEntry<K, V>> childPos;
			if (tree.hasLeft(posToRemove)) {
				childPos = tree.left(posToRemove);
			} else {
				childPos = tree.right(posToRemove);
			} // if-else
			setChild(parent, posToRemove, childPos);
		}

		// This is null when the root itself was unlinked, and balanceDelete then does nothing.
		return parent;
	}

	/*
	 * Returns the most right position in the subtree with root in pos
	 */
	private Position<AAEntry<K, V>> findBiggest(Position<AAEntry<K, V>> pos) {
		if (tree.hasRight(pos))
			return findBiggest(tree.right(pos));
		else
			return pos;
	}

	/*
	 * Returns the most left position in the subtree with root in pos
	 */
	private Position<AAEntry<K, V>> findSmallest(Position<AAEntry<K, V>> pos) {
		if (tree.hasLeft(pos))
			return findSmallest(tree.left(pos));
		else
			return pos;
	}

	/*
	 * Returns the position of the next AAEntry (in the AA Tree) which has its key
	 * higher than the key of the AAEntry in pos. If such key does not exist, returns
	 * null.
	 */
	private Position<AAEntry<K, V>> findHigher(Position<AAEntry<K, V>> pos) {
		if (tree.hasRight(pos)) {
			return findSmallest(tree.right(pos));
		} else {
			Position<AAEntry<K, V>> parent = tree.parent(pos);
			return findHigher(pos, parent);
		} // if-else
	}

	/*
	 * Returns the position of the previous AAEntry (in the AA Tree) which has its
	 * key lower than the key of the AAEntry in pos. If such key does not exist,
	 * returns null.
	 */
	private Position<AAEntry<K, V>> findLower(Position<AAEntry<K, V>> pos) {
		if (tree.hasLeft(pos)) {
			return findBiggest(tree.left(pos));
		} else {
			Position<AAEntry<K, V>> parent = tree.parent(pos);
			return findLower(pos, parent);
		}
	}

	/*
	 * Returns the next position to pos from the given parent position, or null if
	 * there is not next position bigger than pos.
	 */
	private Position<AAEntry<K, V>> findHigher(Position<AAEntry<K, V>> pos, Position<AAEntry<K, V>> parent) {
		// we are going up the tree, trying to find the parent who has as left child
		// 'pos'. This is the next position bigger than the original pos.
		if (parent == null) {
			return null;
		} else {
			if (tree.left(parent) == pos) {
				return parent;
			} else {
				return findHigher(parent, tree.parent(parent));
			} // if-else
		} // if-else
	}

	/*
	 * Returns the previous position to pos from the given parent position, or null
	 * if there is not previous position smaller than pos.
	 */
	private Position<AAEntry<K, V>> findLower(Position<AAEntry<K, V>> pos, Position<AAEntry<K, V>> parent) {
		if (parent == null) {
			return null;
		} else {
			// going up the tree until reaching a parent that has 'pos' as right child
			if (tree.right(parent) == pos) {
				return parent;
			} else {
				return findLower(parent, tree.parent(parent));
			}
		} // if-else
	}

	/*
	 * Sets newChild as child (left or right subtree) of parent, replacing the
	 * current child oldChild. If oldChild is the root, newChild becomes the root.
	 * Throws a RuntimeException if oldChild is not a child of parent.
	 */
	private void setChild(Position<AAEntry<K, V>> parent, Position<AAEntry<K, V>> oldChild,
			Position<AAEntry<K, V>> newChild) {
		// When oldChild is the root, parent is null and is not consulted.
		if (!tree.isRoot(oldChild)) {
			if (tree.left(parent) == oldChild) {
				setLeft(parent, newChild);
			} else {
				if (tree.right(parent) == oldChild) {
					setRight(parent, newChild);
				} else {
					System.out.println("*** ERROR: modifying child of parent to be " + newChild
							+ " but cannot find old child " + oldChild + " parent is " + parent);
					System.out.println(
							"Children of parent are: left " + tree.left(parent) + " and right " + tree.right(parent));
					throw new RuntimeException();
				} // if-else
			} // if-else
		} else {
			// The new root's parent link is cleared so upward walks that loop until parent is null
			// stop at it.
			tree.setRoot(newChild);
			tree.checkPosition(newChild).setParent(null);
		} // if-else
	}

	private void setLeft(Position<AAEntry<K, V>> pos, Position<AAEntry<K, V>> newLeft) {
		BinaryTreeNode<AAEntry<K, V>> node = tree.checkPosition(pos);
		node.setLeft(newLeft);
		if (newLeft != null) {
			BinaryTreeNode<AAEntry<K, V>> newLeftNode = tree.checkPosition(newLeft);
			newLeftNode.setParent(pos);
		} // if (newLeft != null)
	}

	private void setRight(Position<AAEntry<K, V>> pos, Position<AAEntry<K, V>> newRight) {
		BinaryTreeNode<AAEntry<K, V>> node = tree.checkPosition(pos);
		node.setRight(newRight);
		if (newRight != null) {
			BinaryTreeNode<AAEntry<K, V>> newRightNode = tree.checkPosition(newRight);
			newRightNode.setParent(pos);
		} // if (newRight != null)
	}

	/**
	 * A rotation at one level can create a horizontal link one level up, so skew and split are
	 * repeated at every ancestor up to the root.
	 */
	private void balanceInsert(Position<AAEntry<K, V>> pos) {
		while (pos != null) {
			pos = skew(pos);
			pos = split(pos);
			pos = tree.parent(pos);
		}
	}

	private void balanceDelete(Position<AAEntry<K, V>> pos) {
		while (pos != null) {
			adjustLevels(pos);
			// After levels drop, up to three skews along the right spine and two splits restore
			// the rules; skew and split accept null positions.
			pos = skew(pos);
			skew(tree.right(pos));
			if (tree.right(pos) != null) {
				skew(tree.right(tree.right(pos)));
			}
			pos = split(pos);
			split(tree.right(pos));
			pos = tree.parent(pos);
		}
	}

	/**
	 * Right rotation for a left child on the same level. Example: pos at level 1 with left at
	 * level 1 becomes left's right child, and left's old right subtree moves under pos.
	 */
	private Position<AAEntry<K, V>> skew(Position<AAEntry<K, V>> pos) {
		if ((pos != null) && (tree.hasLeft(pos))) {
			Position<AAEntry<K, V>> left = tree.left(pos);
			if (pos.element().getLevel() == left.element().getLevel()) {
				// Parent is read before rotating, because setRight below changes pos's parent.
				Position<AAEntry<K, V>> parent = tree.parent(pos);
				// Left's right subtree is detached before pos takes that slot, or it would be
				// lost.
				setLeft(pos, tree.right(left));
				setRight(left, pos);
				setChild(parent, pos, left);
				// The new subtree root is returned so callers continue from the top of the rotated
				// part.
				return left;
			}
		}
		return pos;
	}

	/**
	 * Left rotation when two right links in a row stay on one level. Example: pos, right and
	 * rightRight all at level 1 give right at level 2, with pos on its left and rightRight on its
	 * right.
	 */
	private Position<AAEntry<K, V>> split(Position<AAEntry<K, V>> pos) {
		if ((pos != null) && (tree.hasRight(pos))) {
			Position<AAEntry<K, V>> right = tree.right(pos);
			if (tree.hasRight(right)) {
				Position<AAEntry<K, V>> rightRight = tree.right(right);
				if (pos.element().getLevel() == rightRight.element().getLevel()) {
					Position<AAEntry<K, V>> parent = tree.parent(pos);
					// The middle node's left subtree is moved under pos before pos takes that
					// slot.
					setRight(pos, tree.left(right));
					setLeft(right, pos);
					right.element().setLevel(right.element().getLevel() + 1);
					setChild(parent, pos, right);
					return right;
				}
			}
		}
		return pos;
	}

	/**
	 * Pos drops one level when a child is more than one level below it, or when it lacks a child
	 * but sits at level 2 or more. Example: pos at 3 with left at 1 goes to 2, and a right child
	 * at 3 is capped to 2.
	 */
	private void adjustLevels(Position<AAEntry<K, V>> pos) {
		if (pos != null) {
			Position<AAEntry<K, V>> right = tree.right(pos);
			Position<AAEntry<K, V>> left = tree.left(pos);
			if (((left != null) && (pos.element().getLevel() > (left.element().getLevel() + 1)))
					|| ((right != null) && (pos.element().getLevel() > (right.element().getLevel() + 1)))
					|| (((left == null) || (right == null)) && (pos.element().getLevel() >= 2))) {
				pos.element().setLevel(pos.element().getLevel() - 1);
			}
			// The right child is never left above its parent, so the right link is at most
			// horizontal.
			if ((right != null) && (right.element().getLevel() > pos.element().getLevel())) {
				right.element().setLevel(pos.element().getLevel());
			}
		}
	}
}
