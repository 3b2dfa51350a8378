/*
 * Linked binary tree made of BinaryTreeNode objects. checkPosition casts every Position argument
 * back to a node before its links are read or changed. Nodes are added one at a time, either as
 * the root or into a free child slot, and whole subtrees are cut off at their parent link. No
 * count is stored: size walks the links, and iteration and toString first copy the elements in
 * order into a NodePositionList.
 */
package es.upm.aedlib.tree;

import es.upm.aedlib.Position;
import es.upm.aedlib.positionlist.NodePositionList;

import java.util.Iterator;

/*
 * A binary tree of linked nodes. Its positions are its BinaryTreeNode
 * objects, and its elements are iterated in order: left subtree, node, right
 * subtree.
 */
public class LinkedBinaryTree<E> implements Iterable<E> {

	private BinaryTreeNode<E> root;

	/*
	 * Creates an empty tree.
	 */
	public LinkedBinaryTree() {
	}

	/*
	 * Returns the number of nodes reachable from the root, counted from the
	 * links, since nodes may be relinked directly.
	 */
	public int size() {
		return size(root);
	}

	private int size(Position<E> p) {
		// Counts recursively: a missing child adds 0, and each node adds 1 plus both of its
		// subtrees, so a root with two leaf children gives 1 + 1 + 1 = 3.
		return p == null ? 0 : 1 + size(left(p)) + size(right(p));
	}

	public boolean isEmpty() {
		return root == null;
	}

	/*
	 * Returns the root position, or null if the tree is empty.
	 */
	public Position<E> root() {
		return root;
	}

	/*
	 * Adds a root holding e; throws NodeAlreadyExists if the tree has one.
	 */
	public Position<E> addRoot(E e) {
		// Refusing a second root means an existing tree is never silently dropped.
		if (root != null)
			throw new NodeAlreadyExists("the tree already has a root");
		root = new BinaryTreeNode<E>(e, null);
		return root;
	}

	/*
	 * Adds a left child holding e to p; throws NodeAlreadyExists if p has one.
	 */
	public Position<E> insertLeft(Position<E> p, E e) {
		BinaryTreeNode<E> node = checkPosition(p);
		// Only a free slot is filled, so an existing left subtree is never overwritten.
		if (node.getLeft() != null)
			throw new NodeAlreadyExists("the position already has a left child");
		BinaryTreeNode<E> child = new BinaryTreeNode<E>(e, node);
		node.setLeft(child);
		return child;
	}

	/*
	 * Adds a right child holding e to p; throws NodeAlreadyExists if p has one.
	 */
	public Position<E> insertRight(Position<E> p, E e) {
		BinaryTreeNode<E> node = checkPosition(p);
		if (node.getRight() != null)
			throw new NodeAlreadyExists("the position already has a right child");
		BinaryTreeNode<E> child = new BinaryTreeNode<E>(e, node);
		node.setRight(child);
		return child;
	}

	/*
	 * Replaces the element stored at p with e.
	 */
	public void set(Position<E> p, E e) {
		checkPosition(p).setElement(e);
	}

	public Position<E> left(Position<E> p) {
		return checkPosition(p).getLeft();
	}

	public Position<E> right(Position<E> p) {
		return checkPosition(p).getRight();
	}

	public Position<E> parent(Position<E> p) {
		return checkPosition(p).getParent();
	}

	public boolean hasLeft(Position<E> p) {
		return left(p) != null;
	}

	public boolean hasRight(Position<E> p) {
		return right(p) != null;
	}

	public boolean isExternal(Position<E> p) {
		return !hasLeft(p) && !hasRight(p);
	}

	/*
	 * Returns true if p is the root node of this tree.
	 */
	public boolean isRoot(Position<E> p) {
		// Compares by identity, which matches the way positions are compared.
		return p == root;
	}

	/*
	 * Makes the node at p the root of this tree.
	 */
	public void setRoot(Position<E> p) {
		// Only the root field changes; the old root's links and the new root's parent link are
		// left as they are, so callers that relink nodes must adjust those links themselves.
		root = checkPosition(p);
	}

	/*
	 * Unlinks p, with its subtree, from its parent; if p is the root the tree
	 * becomes empty.
	 */
	public void removeSubTree(Position<E> p) {
		BinaryTreeNode<E> node = checkPosition(p);
		if (node == root) {
			root = null;
		} else {
			// The node is matched to its slot by identity, and if it is not the left child the
			// right link is cleared. The removed node keeps its own parent link.
			BinaryTreeNode<E> parent = checkPosition(node.getParent());
			if (parent.getLeft() == node)
				parent.setLeft(null);
			else
				parent.setRight(null);
		}
	}

	/*
	 * Returns p as a node of this tree.
	 */
	public BinaryTreeNode<E> checkPosition(Position<E> p) {
		// A plain cast: a Position that is not a BinaryTreeNode fails with ClassCastException, and
		// null passes through as null.
		return (BinaryTreeNode<E>) p;
	}

	/*
	 * Returns an iterator over the elements in order: left subtree, node,
	 * right subtree.
	 */
	public Iterator<E> iterator() {
		// The elements are copied into a list before iteration starts, so the iterator shows the
		// tree as it was when this method was called.
		NodePositionList<E> elements = new NodePositionList<E>();
		addInOrder(root, elements);
		return elements.iterator();
	}

	private void addInOrder(Position<E> p, NodePositionList<E> elements) {
		if (p != null) {
			addInOrder(left(p), elements);
			elements.addLast(p.element());
			addInOrder(right(p), elements);
		}
	}

	/*
	 * Returns the elements in order, as in [a, b, c].
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (E e : this) {
			// A length above 1 means an element already follows the opening bracket, so the
			// separator goes only between elements.
			if (sb.length() > 1)
				sb.append(", ");
			sb.append(e);
		}
		return sb.append("]").toString();
	}
}
