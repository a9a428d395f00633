// Stand-in for the app's servers, used by the start and the tests.
package standin;

/** A user of the stand-in, known by mobile number. */
public class User {

    public final String mobile;
    public volatile String firstName = "";
    public volatile String lastName = "";
    public volatile String email = "";

    User(String mobile) {
        this.mobile = mobile;
    }
}
