package cn.com.zenteto.utils;

/*
 * Intentionally empty.
 */
public final class EmptyHolderA {

}
