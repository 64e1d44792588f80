package q3;

/**
 * Thrown when an object is used before the state it needs is set up.
 */
public class l_2 extends IllegalStateException {
    public l_2(String message) {
        super(message);
    }
}
