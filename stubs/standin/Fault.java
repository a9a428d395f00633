// Stand-in for the app's servers, used by the start and the tests.
package standin;

/** Thrown by an Action: the reply gets Status {Code: code, Description: description} and no Parameters. */
public class Fault extends RuntimeException {

    public final String code;

    public Fault(String code, String description) {
        super(description);
        this.code = code;
    }
}
