/*
 * Stand-in for the ad SDK's init callback (the names are its maker's).
 */
package p;

public interface c_2 {
    void onInitFailed(int code, String msg);

    void onInitSuccess();
}
