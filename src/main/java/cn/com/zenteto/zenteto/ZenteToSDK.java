/*
 * Gathers device and network status for a Cocos2d-x game host, then hands itself to ZenteToWrapper
 * so the wrapper's static methods can reach it. init wires up a signal-strength listener, the
 * Wi-Fi manager, a battery broadcast receiver and ImageCrop, and only then registers with the
 * wrapper. onPause stops the signal listener and battery receiver, and onResume starts them again.
 * Signal and battery values are cached in fields by callbacks and read back on demand, while
 * network type, Wi-Fi level and MAC address are worked out at each call. Activity results go to
 * ImageCrop, and back presses go to the wrapper.
 */
package cn.com.zenteto.zenteto;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.zenteto.SDKBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ZenteToSDK extends SDKBase {
    /**
     * Set in init; getWifiLevel and getDeviceMac dereference it, so init must run before either is
     * called.
     */
    private WifiManager wifiManager = null;


    /**
     * Levels 0 to 4, where higher means stronger, shared by the cellular ASU mapping and the Wi-Fi
     * RSSI mapping; getNetStrength returns one of them.
     */
    public static final int NETLEVEL_STRENGTH_NONE_OR_UNKNOWN = 0; // 信号很差，几乎无信号

    public static final int NETLEVEL_STRENGTH_POOR = 1; // 信号较差

    public static final int NETLEVEL_STRENGTH_MODERATE = 2; // 信号中等

    public static final int NETLEVEL_STRENGTH_GOOD = 3; // 信号很好

    public static final int NETLEVEL_STRENGTH_GREAT = 4; // 信号强烈，优质信号

    MyPhoneStateListener MyListener;

    TelephonyManager Tel;


    /**
     * Written by MyPhoneStateListener on each signal callback and read by getSingnalLevel; it
     * stays 0 until the first callback arrives.
     */
    public int singnalLevel = NETLEVEL_STRENGTH_NONE_OR_UNKNOWN;

    /**
     * Overwritten on every getWifiLevel call, so it only holds the last computed result.
     */
    private   int wifiLevel = NETLEVEL_STRENGTH_NONE_OR_UNKNOWN;

    /**
     * 获取电量
     */
    BatteryBroadcastReceiver receiver = new BatteryBroadcastReceiver();

    /**
     * filter 的内容是一个广播
     */
    IntentFilter filter = new IntentFilter(
            "android.intent.action.BATTERY_CHANGED");

    /**
     * Percentage written by BatteryBroadcastReceiver; it reads 0 until the first battery broadcast
     * after registration.
     */
    public int batteryLevel =0;





    class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override

        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {

                int level = intent.getIntExtra("level", 0);

                int scale = intent.getIntExtra("scale", 100);

                // Multiplying before dividing keeps integer precision, e.g. level 37 with scale 50
                // gives 3700 / 50 = 74; doing 37 / 50 first would give 0. The default scale of 100
                // covers a missing extra.
                batteryLevel=level * 100 / scale;

            }
        }
    }


    protected int getBatteryLevel()
    {
       return this.batteryLevel;
    }


    /**
     * Turns the GSM ASU reading into the shared 0 to 4 levels.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int asu = signalStrength.getGsmSignalStrength();
            int level=NETLEVEL_STRENGTH_NONE_OR_UNKNOWN;

            // 99 is the telephony API's unknown ASU value, so it joins 0 to 2 as no signal; e.g.
            // asu 10 fails >= 12 but passes >= 8 and becomes GOOD, while asu 3 or 4 falls through
            // to POOR.
            if (asu <= 2 || asu == 99) level = NETLEVEL_STRENGTH_NONE_OR_UNKNOWN;
            else if (asu >= 12) level = NETLEVEL_STRENGTH_GREAT;
            else if (asu >= 8)  level = NETLEVEL_STRENGTH_GOOD;
            else if (asu >= 5)  level = NETLEVEL_STRENGTH_MODERATE;
            else level = NETLEVEL_STRENGTH_POOR;

            singnalLevel=level;
        }
    }





    /**
     * super.init must run first because every later step reads getContext; the context must be an
     * Activity for the ImageCrop cast; ZenteToWrapper.init comes last so the wrapper only sees a
     * fully set-up instance.
     */
    public void init(Context context) {
        super.init(context);
        // 获取照片
        ImageCrop.getInstance().init((Activity) getContext());
        MyListener = new MyPhoneStateListener();
        Tel       = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        Tel.listen(MyListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        wifiManager = (WifiManager) getContext().getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);


        //电池电量

        getContext().registerReceiver(receiver, filter);

        ZenteToWrapper.init(this);
    }

    /**
     * Re-subscribes to signal strength and re-registers the battery receiver that onPause removed.
     */
    public void onResume() {
        Tel.listen(MyListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        getContext().registerReceiver(receiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this must pair with an earlier registration in init or onResume.
     */
    public void onPause() {
        Tel.listen(MyListener, PhoneStateListener.LISTEN_NONE);

        getContext().unregisterReceiver(receiver);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImageCrop.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        ZenteToWrapper.onBackPressed();
    }

    /**
     * Returns a ConnectivityManager TYPE_ constant, or -1 when there is no active network.
     */
    protected int getNetType(){
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) 	return -1;
        return info.getType();

    }

    /**
     * Mobile uses the cached cellular level, Wi-Fi computes a fresh RSSI level, and any other
     * type, including -1 for no network, gives 0.
     */
    protected int getNetStrength(){
        int type = getNetType();
        if (type == ConnectivityManager.TYPE_MOBILE)
        {
            return getSingnalLevel();
        }else if (type == ConnectivityManager.TYPE_WIFI)
        {
           return  getWifiLevel();
        }

        return  NETLEVEL_STRENGTH_NONE_OR_UNKNOWN;

    }



    protected int getSingnalLevel()
    {
        return singnalLevel;
    }

    protected int getWifiLevel()
    {
        // Reads the current connection's RSSI in dBm on every call rather than caching it.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int rssi=wifiInfo.getRssi();
        // Example: rssi -65 fails the first range and lands in -70 to -50, giving GOOD. -75 gives
        // MODERATE. A positive value or anything below -100 gives 0.
        if ( rssi <= 0 && rssi >= -50) {
            this.wifiLevel=NETLEVEL_STRENGTH_GREAT;
        }else if (rssi < -50 && rssi >= -70) {
            this.wifiLevel=NETLEVEL_STRENGTH_GOOD;
        }else if (rssi < -70 && rssi >= -80) {
            this.wifiLevel=NETLEVEL_STRENGTH_MODERATE;
        }else if (rssi < -80 && rssi >= -100) {
            this.wifiLevel=NETLEVEL_STRENGTH_POOR;
        }else {
            this.wifiLevel=NETLEVEL_STRENGTH_NONE_OR_UNKNOWN;
        }
        return wifiLevel;

    }





    /**
     * Runs cat on the wlan0 sysfs address file and returns the first line trimmed. It returns null
     * when the file yields no line or the read throws IOException.
     */
    protected String getAddressMacByFile(WifiManager wifiMan) {
        String str = "";
        String macSerial = null;

        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop ends at the first non-null line or at end of stream, so at most one line is
            // used.
            while (null!=str)
            {
                str=input.readLine();
                if( str != null)
                {
                    macSerial= str.trim();// 去空格
                    break;
                }

            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }


    /**
     * Builds uppercase two-digit hex pairs separated by colons; a six-byte address becomes six
     * pairs and five colons.
     */
    protected  String getAdressMacByInterface(){
        try {
            StringBuffer buf = new StringBuffer();
            // eth1 is tried before wlan0; null when neither interface exists or it has no address.
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return null;
            }
            byte[] addr = networkInterface.getHardwareAddress();
            if (addr == null) {
                return null;
            }
            for (byte b : addr) {
                buf.append(String.format("%02X:", b));
            }
            // Removes the colon left after the last pair.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        } catch (SocketException e) {

            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns null when the telephony service is missing or the call throws, for example a
     * SecurityException; the exception message is logged first.
     */
    protected String getDeviceId(){
        String szImei = "";
        try{
            TelephonyManager TelephonyMgr = (TelephonyManager) getContext().getSystemService(getContext().TELEPHONY_SERVICE);

            if(TelephonyMgr == null){
                return null;
            }
            szImei = TelephonyMgr.getDeviceId();

        }catch (Exception e) {
            Log.e("getDeviceId", e.getMessage());

            return null;
        }
        return szImei;
    }

    /**
     * Same null rules as getDeviceId, but reads the line-1 phone number.
     */
    protected  String getPhoneNum(){
        String szImei = "";
        try{
            TelephonyManager TelephonyMgr = (TelephonyManager) getContext().getSystemService(getContext().TELEPHONY_SERVICE);

            if(TelephonyMgr == null){
                return null;
            }
            szImei = TelephonyMgr.getLine1Number();

        }catch (Exception e) {
            Log.e("getPhoneNum", e.getMessage());
            return null;
        }
        return szImei;
    }


    /**
     * Uses the WifiInfo address unless it equals the fixed value compared below. In that case it
     * falls back to eth1 or wlan0 via NetworkInterface, then to the sysfs file. It returns "" when
     * nothing is available.
     */
    protected  String getDeviceMac(){

        WifiInfo info = wifiManager.getConnectionInfo();
        //先尝试连接wifi,是wifi的时候也可以获取到

        if(!wifiManager.isWifiEnabled()) {

            wifiManager.setWifiEnabled(true);

            wifiManager.setWifiEnabled(false);

        }

        if (info != null && "02:00:00:00:00:00".equals(info.getMacAddress())) {
            try {
                //先读取eth1，然后再读取wlan0
                String macByInterface = getAdressMacByInterface();
                if (macByInterface != null) {
                    return  macByInterface;

                } else {
                    return  getAddressMacByFile(wifiManager);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Reached only if a fallback throws; the exception is printed and an empty string
            // returned.
            return "";
        } else {
            if ((info != null) && (info.getMacAddress() != null)) {
                return  info.getMacAddress();
            } else {
                return  "";
            }
        }

    }




    /**
     * Repeats the sysfs read of getAddressMacByFile and returns null under the same conditions.
     */
    protected String getMac()
    {
        String str = "";
        String macSerial = null;

        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            while (null!=str)
            {
                str=input.readLine();
                if( str != null)
                {
                    macSerial= str.trim();// 去空格
                    break;
                }

            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            // 赋予默认值
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so starting this from a non-Activity context would throw;
     * init already assumes the context is an Activity.
     */
    protected void installApk(String path)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    protected void openApk(String path)
    {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }



    /**
     * The copy is posted to the UI thread, so true only means it was queued, not that the
     * clipboard has changed; false comes only from the cast or the post throwing.
     */
    protected boolean copyToClipboard(final String text) {
        try {
            ((Cocos2dxActivity) getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Copied Text", text);
                    cmb.setPrimaryClip(clipData);
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




}
