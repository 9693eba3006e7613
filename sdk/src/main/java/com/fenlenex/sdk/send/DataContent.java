/*
 * Content whose command and sort codes are fixed to "11" and "08"; its nested item turns vaule
 * into data through ContentAssembler.appendHex.
 */
package com.fenlenex.sdk.send;

import java.util.List;

public class DataContent extends Content{

    public DataContent(List<AbstractData> datas,String charset) {
        super(datas,charset);
        // Set after super(), because the parent constructor only fills dataParts.
        super.setDCmd("11");
        super.setDSort("08");
    }


    @lombok.Data
    class Data extends AbstractData{

        private String vaule;

        public Data(){
        }


        @Override
        List<String> gtCollectList() {
            return null;
        }

        @Override
        String gtDData(String charset) {

            return new ContentAssembler(charset).appendHex(vaule).over();
        }
    }
}
