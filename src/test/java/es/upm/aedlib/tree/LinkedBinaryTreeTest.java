/*
 * Checks that addRoot, insertLeft and insertRight throw NodeAlreadyExists when the slot is already
 * filled, instead of replacing the node there.
 */
package es.upm.aedlib.tree;

import static org.junit.jupiter.api.Assertions.assertThrows;

import es.upm.aedlib.Position;
import org.junit.jupiter.api.Test;

class LinkedBinaryTreeTest {

	@Test
	void existingRootOrChildIsNotReplaced() {
		LinkedBinaryTree<String> tree = new LinkedBinaryTree<>();
		Position<String> root = tree.addRoot("r");
		tree.insertLeft(root, "l");
		tree.insertRight(root, "r");
		assertThrows(NodeAlreadyExists.class, () -> tree.addRoot("x"));
		assertThrows(NodeAlreadyExists.class, () -> tree.insertLeft(root, "x"));
		assertThrows(NodeAlreadyExists.class, () -> tree.insertRight(root, "x"));
	}
}
