/*
 * Callback with two outcomes: a response made of a code, six strings and bytes, or a failure made
 * of a code and a message.
 */
package app.callback;

public interface ResponseCallback {
    void onResponse(int responseCode, String first, String second, String third, String fourth, String fifth, String sixth, byte[] data);

    void handleFailure(int errorCode, String errorMessage);
}
