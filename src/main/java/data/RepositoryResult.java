package data;

/**
 * The outcome of a repository request: its data, or the error that stopped it.
 */
public class RepositoryResult {
    private final Object data;
    private final Exception error;

    public RepositoryResult(Object data, Exception error) {
        this.data = data;
        this.error = error;
    }

    public Object getData() {
        return data;
    }

    public Exception getError() {
        return error;
    }
}
