/*
 * After base setup, registers this instance with TDWrapper, whose static TalkingData calls use its
 * context.
 */
package cn.com.zenteto.talkingdata;

import android.content.Context;

import cn.com.zenteto.SDKBase;

public class TDSdk extends SDKBase {
    @Override
    public void init(Context context)
    {
        super.init(context);
        TDWrapper.init(this);
    }
}
