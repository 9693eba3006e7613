/*
 * Holds a command code, a sort code and id/data pairs built from AbstractData items; subclasses
 * set the codes after construction, and HexCmd reads all three to build a frame.
 */
package com.fenlenex.sdk.send;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class Content {
    private String dCmd;
    private String dSort;
    private List<DataPart> dataParts;

    {
        // Runs before each constructor body, so the list exists even when datas is null or empty.
        dataParts =new ArrayList<>();
    }

    public Content() {
    }

    public Content(List<AbstractData> datas, String charset) {
        if(datas!=null&&!datas.isEmpty()){
            for (AbstractData data : datas) {
                dataParts.add(new DataPart(data.gtDId(), data.gtDData(charset)));
            }
        }
    }

    @Data
    public class DataPart {
        private String dId;
        private String dData;

        public DataPart() {
        }

        public DataPart(String dId, String dData) {
            this.dId = dId;
            this.dData = dData;
        }
    }
}
