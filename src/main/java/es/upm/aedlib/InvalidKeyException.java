package es.upm.aedlib;

/**
 * Exception that is thrown when a key that cannot be used
 * in a map (such as null) is given
 */
public class InvalidKeyException extends RuntimeException{

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** Creates an exception with no message
     */
    public InvalidKeyException(){ }

}
