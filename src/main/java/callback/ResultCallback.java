package callback;

import data.RepositoryResult;

/**
 * Receives the outcome of an AppRepository request.
 */
public interface ResultCallback {
    void onResult(RepositoryResult result);
}
