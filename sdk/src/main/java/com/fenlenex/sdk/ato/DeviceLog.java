/*
 * Identifies a device by user, store, scale, MAC and encoding, read from and rebuilt as a
 * hyphen-joined title, and carries its BalanceLog records.
 */
package com.fenlenex.sdk.ato;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

import java.util.List;

@Data
@ToString
@AllArgsConstructor
public class DeviceLog {
    private String userName;
    private String storeName;
    private String balanceName;
    private String mac;
    private String encoding;
    private List<BalanceLog> balanceLogs;

    public DeviceLog(){

    }
    //userName-storeName-balanceName-mac-encoding
    public DeviceLog (String title) {
        // Needs at least five parts, and a hyphen inside any part shifts the later fields.
        String value[] = title.split ("-");
        this.userName = value[0];
        this.storeName = value[1];
        this.balanceName = value[2];
        this.mac = value[3];
        this.encoding = value[4];
    }

    /**
     * Leaves balanceLogs out of the title.
     */
    public String getValue(){
        return userName+"-"+storeName+"-"+balanceName+"-"+mac+"-"+encoding;
    }
}
