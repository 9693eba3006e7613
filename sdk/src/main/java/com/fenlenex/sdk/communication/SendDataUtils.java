/*
 * Declares nothing of its own; it only inherits FENLENEXAbstractUtils's helpers.
 */
package com.fenlenex.sdk.communication;

public class SendDataUtils extends FENLENEXAbstractUtils {
}
