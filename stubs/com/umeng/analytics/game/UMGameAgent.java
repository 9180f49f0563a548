/*
 * Small replacement for Umeng's game agent, which no served Umeng artifact holds: each call hands its
 * values on to the served MobclickAgent as an event named after the call.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMGameAgent {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void startLevel(String level) {
        send("startLevel", "level", level);
    }

    public static void finishLevel(String level) {
        send("finishLevel", "level", level);
    }

    public static void failLevel(String level) {
        send("failLevel", "level", level);
    }

    public static void pay(float money, float coin, int source) {
        send("pay", "money", money, "coin", coin, "source", source);
    }

    public static void pay(float money, String item, int amount, float price, int source) {
        send("pay", "money", money, "item", item, "amount", amount, "price", price, "source", source);
    }

    public static void buy(String item, int amount, float price) {
        send("buy", "item", item, "amount", amount, "price", price);
    }

    public static void use(String item, int amount, float price) {
        send("use", "item", item, "amount", amount, "price", price);
    }

    public static void bonus(float coin, int trigger) {
        send("bonus", "coin", coin, "trigger", trigger);
    }

    public static void bonus(String item, int amount, float price, int trigger) {
        send("bonus", "item", item, "amount", amount, "price", price, "trigger", trigger);
    }

    public static void exchange(float currencyAmount, String currencyType, float virtualAmount, int channel, String orderId) {
        send("exchange", "currencyAmount", currencyAmount, "currencyType", currencyType,
                "virtualAmount", virtualAmount, "channel", channel, "orderId", orderId);
    }

    public static void setPlayerLevel(int level) {
        send("setPlayerLevel", "level", level);
    }

    public static void setTraceSleepTime(boolean enable) {
        send("setTraceSleepTime", "enable", enable);
    }

    /** keyValues alternate a name and its value. */
    private static void send(String event, Object... keyValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put((String) keyValues[i], keyValues[i + 1]);
        }
        MobclickAgent.onEventObject(sContext, event, values);
    }
}
