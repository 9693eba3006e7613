/*
 * Names a merchant's user, store and balance with a device MAC.
 */
package com.fenlenex.sdk.ato;

import lombok.Data;

/**
 * 商户的小店, 门店与设备
 */
@Data
public class UserStoreBalance {
    private String userName;
    private String storeName;
    private String balanceName;
    private String mac;
}
