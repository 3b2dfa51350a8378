package es.upm.aedlib;

/*
 * A place in a positional structure that holds an element. Positions are
 * compared by identity.
 */
public interface Position<E> {

	/*
	 * Returns the element stored at this position.
	 */
	E element();
}
