/*
 * Holds a single compile-time build constant, DEBUG, fixed to false.
 */
package top.nortevo;

/**
 * 构建参数配置.
 *
 */
public final class BuildFlags {

	public static final boolean DEBUG = false;

}
