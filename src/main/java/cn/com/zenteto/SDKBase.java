package cn.com.zenteto;

import android.content.Context;

/**
 * Base of the SDK classes the activity creates: init keeps the activity, which the static wrappers
 * read back through getContext. The lifecycle hooks do nothing unless a subclass needs them.
 */
public class SDKBase {
    /**
     * Null until init runs. getContext returns whatever the last init was given.
     */
    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
