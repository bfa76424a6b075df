// Stand-in for the JDA 4 API (not served): a request to Discord.
package net.dv8tion.jda.api.requests;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A request run against the in-memory Discord, which answers at once: {@link #queue()} runs it on
 * the calling thread and prints a failure to stderr, {@link #complete()} returns the result or
 * throws the failure.
 */
public class RestAction<T> {
    private final Supplier<T> request;

    /**
     * @param request asks the in-memory Discord and returns its answer, or throws on failure
     */
    public RestAction(Supplier<T> request) {
        this.request = request;
    }

    public void queue() {
        queue(null);
    }

    /**
     * Runs the request and hands the result to the callback (if not null). A failed request, or
     * a callback that throws, is printed to stderr.
     */
    public void queue(Consumer<? super T> success) {
        T result;
        try {
            result = request.get();
        } catch (RuntimeException e) {
            System.err.println("RestAction queue returned failure: " + e);
            return;
        }
        if (success != null) {
            try {
                success.accept(result);
            } catch (Throwable t) {
                System.err.println("Encountered error while processing success consumer");
                t.printStackTrace();
            }
        }
    }

    /**
     * Runs the request and returns its result.
     *
     * @throws RuntimeException when the request fails
     */
    public T complete() {
        return request.get();
    }
}
