package com.fenlenex.sdk.send;

import com.fenlenex.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A data part of a Content: its dId and its data, framed by ContentAssembler.
 */
public abstract class AbstractData {

    /**
     * stDId is package-private, so only classes in this package can change dId after construction.
     */
    private String dId;

    // 可选字段, gtCollectList 按顺序加入
    protected List<String> collectionList = new ArrayList<>();

    public AbstractData() {
    }

    public AbstractData(String dId) {
        this.dId = dId;
    }

    public String gtDId() {
        return dId;
    }

    void stDId(String dId) {
        this.dId = dId;
    }

    abstract String gtDData(String charset);

    abstract List<String> gtCollectList();

    /**
     * The flag word of the optional fields: bit i, highest first, is '1' where the i-th entry of
     * gtCollectList is not blank, as FloatData.parsefloatData reads it.
     */
    public char[] gtFloat() {
        List<String> list = gtCollectList();
        // There are always 16 flags; entries past the sixteenth are ignored, and missing entries
        // give '0'.
        char[] flags = new char[16];
        for (int i = 0; i < flags.length; i++) {
            // A blank value counts as absent, so an empty string leaves its flag at '0'.
            flags[i] = i < list.size() && StringUtils.isNotBlank(list.get(i)) ? '1' : '0';
        }
        return flags;
    }
}
