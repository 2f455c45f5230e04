/*
 * Callback that receives a single string result through onResult.
 */
package app.util;

public interface ResultCallback {
    void onResult(String imageDetail);
}
