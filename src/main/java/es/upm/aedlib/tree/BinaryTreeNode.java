/*
 * Mutable node used by LinkedBinaryTree, which casts positions back to this class to read and
 * relink them. A null parent marks the root, and a null child marks a missing subtree.
 */
package es.upm.aedlib.tree;

import es.upm.aedlib.Position;

/*
 * A node of a linked binary tree: its element and the positions of its
 * parent and its left and right children (null where there is none).
 */
public class BinaryTreeNode<E> implements Position<E> {

	private E element;
	/**
	 * Links are stored as plain Position values set by callers, so nothing here keeps parent and
	 * child links consistent with each other.
	 */
	private Position<E> parent;
	private Position<E> left;
	private Position<E> right;

	public BinaryTreeNode(E element, Position<E> parent) {
		this.element = element;
		this.parent = parent;
	}

	public E element() {
		return element;
	}

	public void setElement(E element) {
		this.element = element;
	}

	public Position<E> getParent() {
		return parent;
	}

	public void setParent(Position<E> parent) {
		this.parent = parent;
	}

	public Position<E> getLeft() {
		return left;
	}

	public void setLeft(Position<E> left) {
		this.left = left;
	}

	public Position<E> getRight() {
		return right;
	}

	public void setRight(Position<E> right) {
		this.right = right;
	}
}
