/*
 * Checks the hex frame HexCmd builds from group and raw-data content. A frame is 02, 0d, the
 * command's nid, a byte giving the total byte length of the parts, the parts, then 03. The first
 * frame's parts are 22 + 10 = 32 bytes (0x20), and the raw part is 8 bytes (0x08). Each part's own
 * length byte counts its sort, dId and data. The first group's part is 0x14 = 1 + 2 + 17 = 20
 * bytes.
 */
package com.fenlenex.sdk.send;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class HexCmdTest {

    @Test
    void framesGroupsWithAndWithoutPatrolFields() {
        // Group is an inner class, so this GroupContent with no list serves only as the enclosing
        // instance for outer.new Group.
        GroupContent outer = new GroupContent(null, "GB2312");
        GroupContent.Group full = outer.new Group("0100");
        full.setName("A");
        full.setDepartment("5");
        full.setPutType1("1");
        full.setBarType1("2");
        full.setBarSgin1("3");
        full.setPutType2("4");
        full.setBarType2("5");
        full.setBarSgin2("6");
        GroupContent.Group bare = outer.new Group("0200");
        bare.setName("B");
        bare.setDepartment("6");

        HexCmd cmd = new HexCmd(new GroupContent(List.of(full, bare), "GB2312"), "mac1");

        // part: mark C9 (cmd 11, 1-byte sort, 2-byte dId, 1-byte length), length, sort 03, dId, data;
        // data: name (length byte, text), department, flag word, the present patrol fields (2 bytes each)
        String parts = "C9" + "14" + "03" + "0100" + "0141" + "05" + "FC00" + "010002000300040005000600"
                + "C9" + "08" + "03" + "0200" + "0142" + "06" + "0000";
        assertEquals("02" + "0d" + cmd.getNid() + "20" + parts + "03", cmd.getSb().toString());
    }

    @Test
    void framesRawData() {
        DataContent outer = new DataContent(null, "GB2312");
        DataContent.Data data = outer.new Data();
        data.setVaule("A1B2C3");
        data.stDId("0300");

        HexCmd cmd = new HexCmd(new DataContent(List.of(data), "GB2312"), "mac2");

        assertEquals("02" + "0d" + cmd.getNid() + "08" + "C9" + "06" + "08" + "0300" + "A1B2C3" + "03",
                cmd.getSb().toString());
    }
}
