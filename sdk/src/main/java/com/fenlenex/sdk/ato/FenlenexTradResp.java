/*
 * Holds one string param; Lombok generates accessors whose setters return this for chaining.
 */
package com.fenlenex.sdk.ato;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FenlenexTradResp {
	private String param;
}
