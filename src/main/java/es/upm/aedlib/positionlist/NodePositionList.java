/*
 * Singly linked list that only grows at its tail and is read from front to back. LinkedBinaryTree
 * fills one during an in-order walk and hands out its iterator.
 */
package es.upm.aedlib.positionlist;

import java.util.Iterator;
import java.util.NoSuchElementException;

/*
 * A list of linked nodes. Elements are added at the end and iterated in the
 * order they were added.
 */
public class NodePositionList<E> implements Iterable<E> {

	private static class Node<E> {
		private final E element;
		private Node<E> next;

		Node(E element) {
			this.element = element;
		}
	}

	private Node<E> first;
	private Node<E> last;

	/*
	 * Adds the element e at the end of the list.
	 */
	public void addLast(E e) {
		Node<E> node = new Node<E>(e);
		// In an empty list last is null, so the new node becomes both first and last; otherwise it
		// is chained after the old last node.
		if (last == null) {
			first = node;
		} else {
			last.next = node;
		}
		last = node;
	}

	/*
	 * Returns an iterator over the elements, from the first to the last.
	 */
	public Iterator<E> iterator() {
		return new Iterator<E>() {
			// The cursor is taken from first when iterator() is called and then follows the next
			// links.
			private Node<E> cursor = first;

			public boolean hasNext() {
				return cursor != null;
			}

			public E next() {
				if (cursor == null)
					throw new NoSuchElementException();
				E e = cursor.element;
				cursor = cursor.next;
				return e;
			}
		};
	}
}
