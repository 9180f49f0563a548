package cn.com.zenteto;

/**
 * Base of the static wrappers that the game script calls through the engine's bridge.
 */
public class WrapperBase {
}
