// Stand-in for wendu.dsbridge.CompletionHandler (the DSBridge library): how an asynchronous
// JavaScript-callable method hands its result back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Sends the result and ends the call. */
    void complete(T retValue);

    /** Ends the call with no result. */
    void complete();

    /** Sends a partial result; the call stays open. */
    void setProgressData(T value);
}
