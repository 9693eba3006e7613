/*
 * Builds a hex frame for the device given by mac from a Content. Each DataPart becomes a record in
 * content: a mark byte, a byte-reversed length, the sort code, the id and the data. sb then
 * receives a header mark, the nid for mac, the reversed total length, the converted records and a
 * closing "03". With no parts, sb stays "02" and nid stays null.
 */
package com.fenlenex.sdk.send;

import com.fenlenex.sdk.utils.ByteUtils;
import com.fenlenex.sdk.utils.NidManagerUtils;
import lombok.Data;

import java.util.List;

@Data
public class HexCmd {
    private String nid;
    private StringBuffer content;
    private StringBuffer sb;

    {
        content = new StringBuffer();
        sb = new StringBuffer("02");
    }

    public HexCmd(Content content, String mac) {
        List<Content.DataPart> dataParts = content.getDataParts();
        if (dataParts != null && !dataParts.isEmpty()) {


            for (Content.DataPart dataPart : dataParts) {


                String mark = content.getDCmd();


                // The mark bit string starts with dCmd's digits, then one bit: 0 for a one-byte
                // sort code (two hex chars), 1 otherwise.
                if ((content.getDSort().length() / 2) == 1) {//DSORT字节个数
                    mark += "0";
                } else {
                    mark += "1";
                }
                String dId = Integer.toBinaryString((dataPart.getDId().length() / 2));//DID字节个数

                // Pads the id's byte count to three bits: a 4-char id gives "1", then "001".
                for (int i = 0; i < 3; i++) {
                    if ((dId.length() % 3) != 0) {
                        dId = "0" + dId;
                    }
                }
                mark += dId;


                // Counts hex chars, then halves to bytes: 2+4+6 gives 6, "06".
                int len = content.getDSort().length() + (dataPart.getDId().length()) + (dataPart.getDData().length()); //DLEN字节
                String hexLen = Integer.toHexString(len / 2);
                if (hexLen.length() % 2 != 0) {
                    hexLen = "0" + hexLen;
                }
                //修补字节序
                String dLen = ByteUtils.toHexString(ByteUtils.reverse(ByteUtils.fromHexAscii(hexLen)));
                String markLen = Integer.toBinaryString(dLen.length() / 2);
                if ((markLen.length() % 2) != 0) {
                    markLen = "0" + markLen;
                }
                mark += markLen;

                // Example: "11", a one-byte sort, a two-byte id and a one-byte length give
                // 11001001, "c9".
                String dMark = Integer.toString(Integer.parseInt(mark, 2), 16);


                this.content.append(dMark).append(dLen).append(content.getDSort()).append(dataPart.getDId()).append(dataPart.getDData());
            }


            int dataLength = this.content.length() / 2;
            // Four zero bits, toBinary(3), then toBinary of the length's byte count, rounded up
            // from its hex digits.
            String mark = "0000" + ByteUtils.toBinary(3);//固定值
            int lenHexLength = Integer.toHexString(dataLength).length();
            if (lenHexLength % 2 != 0) {
                mark += ByteUtils.toBinary((lenHexLength / 2) + 1);
            } else {
                mark += ByteUtils.toBinary((lenHexLength / 2));
            }
            mark = Integer.toString(Integer.parseInt(mark, 2), 16);
            if (mark.length() != 2) {
                mark = "0" + mark;
            }
            sb.append(mark);
            this.nid = NidManagerUtils.getInstance().getNId(mac);
            sb.append(nid);

            String hexLength = Integer.toHexString(dataLength);//DLEN
            if (hexLength.length() % 2 != 0) {
                hexLength = "0" + hexLength;
            }
            //字节序
            hexLength = ByteUtils.toHexString(ByteUtils.reverse(ByteUtils.fromHexString(hexLength)));
            sb.append(hexLength);

            String contentData = ByteUtils.toHexAscii(ByteUtils.fromHexString(this.content.toString()));

            sb.append(contentData);

            sb.append("03");
        }

    }

    private HexCmd() {
    }
}
