// Stand-in for the app's servers, used by the start and the tests.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/** Answers any request under a route's host+path prefix; rest is the path after the prefix. */
public interface Handler {
    void handle(HttpExchange ex, String rest) throws IOException;
}
