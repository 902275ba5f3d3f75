/*
 * Receives an HTTP outcome: success with untyped data, or failure with a message.
 */
package benji.user.master.http;

public interface HttpRequestListener {
    void onHttpSuccess(int requestCode, Object data);

    void onHttpFail(int requestCode, String errorMsg);

}
