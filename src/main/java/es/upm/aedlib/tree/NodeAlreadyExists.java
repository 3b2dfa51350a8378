package es.upm.aedlib.tree;

/**
 * Exception that is thrown when a invalid operation over
 * an already existing node is requested
 */
public class NodeAlreadyExists extends RuntimeException{

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4513062396734883121L;

    /** Creates an exception with no message
     */
    public NodeAlreadyExists(){ }

    /** Creates an exception with the given message
     * @param msg error message
     */
    public NodeAlreadyExists(String msg){
	// The message becomes what getMessage() returns.
	super(msg);
    }
    
}
