package com.fenlenex.sdk.ato;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Equality and hash use only header and param; fields inherited from FenlenexHeader are ignored.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class FenlenexTradReq extends FenlenexHeader {
	private FenlenexHeader header;
	private String param;
}
