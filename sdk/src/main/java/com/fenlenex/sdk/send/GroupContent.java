/*
 * Content with codes "11" and "03" whose nested Group item serialises an employee record: name,
 * department, the gtFloat value, then up to two patrol slots of entry type, barcode type and
 * barcode mark. Because slot fields are written only when non-blank, the data length depends on
 * how many are filled. gtCollectList gives the same six slot fields in the same order.
 */
package com.fenlenex.sdk.send;

import com.fenlenex.sdk.utils.StringUtils;
import lombok.Data;

import java.util.List;

public class GroupContent extends Content {

    public GroupContent(List<AbstractData> datas, String charset) {
        super(datas, charset);
        super.setDCmd("11");
        super.setDSort("03");
    }


    @Data
    class Group extends AbstractData {
        //员工姓名
        private String name;
        //部门代号
        private String department;
        //巡更1 进出类型
        private String putType1;
        //巡更1 条码类型
        private String barType1;
        //巡更1 条码标记
        private String barSgin1;
        //巡更2 进出类型
        private String putType2;
        //巡更2 条码类型
        private String barType2;
        //巡更2 条码标记
        private String barSgin2;

        public Group(String dId) {
            super(dId);
        }

        @Override
        public String gtDData(String charset) {
            // Fixed fields come first in this order: name as given, department as one byte, then
            // gtFloat's value; the optional two-byte slot fields follow.
            ContentAssembler assembler = new ContentAssembler(charset).append(name).append1Bytes(department).append(gtFloat());
            if (StringUtils.isNotBlank(putType1))
                assembler.append2Bytes(putType1);
            if (StringUtils.isNotBlank(barType1))
                assembler.append2Bytes(barType1);
            if (StringUtils.isNotBlank(barSgin1))
                assembler.append2Bytes(barSgin1);
            if (StringUtils.isNotBlank(putType2))
                assembler.append2Bytes(putType2);
            if (StringUtils.isNotBlank(barType2))
                assembler.append2Bytes(barType2);
            if (StringUtils.isNotBlank(barSgin2))
                assembler.append2Bytes(barSgin2);
            return assembler.over();
        }

        @Override
        public List<String> gtCollectList() {
            // Adds all six fields to the inherited collectionList, including blank or null ones,
            // which gtDData skips.
            collectionList.add(putType1);
            collectionList.add(barType1);
            collectionList.add(barSgin1);
            collectionList.add(putType2);
            collectionList.add(barType2);
            collectionList.add(barSgin2);
            return collectionList;
        }

        private Group() {
        }
    }
}
