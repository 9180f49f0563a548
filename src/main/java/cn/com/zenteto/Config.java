package cn.com.zenteto;

public class Config {
    /**
     * Debug builds turn on the SDKs' verbose logs; release builds keep this false.
     */
    private static final boolean DEBUG = false;

    /**
     * A compile-time constant: nothing changes it at run time, so switching it takes a rebuild.
     */
    public static boolean IsDebug() {
        return DEBUG;
    }
}
