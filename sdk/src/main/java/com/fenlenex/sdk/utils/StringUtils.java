package com.fenlenex.sdk.utils;

/**
 * The string checks of commons-lang3 under the SDK's own name.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
