// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.google.gson.JsonElement;

/** Answers one action: returns the reply's "Parameters" (null for none) or throws a Fault. */
public interface Action {
    JsonElement answer(Call c);
}
