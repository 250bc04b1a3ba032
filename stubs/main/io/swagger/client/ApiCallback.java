package io.swagger.client;

/** Stand-in for the backend client's callback (see ApiClient). */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception error);
}
