package com.mopub.test.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One banner ad unit to refresh, as the parameter server sends it:
 * {"name": ..., "mp_id": ..., "index": [..], "count_config": ...}.
 */
public class TestBean {
    private final String name;
    private final String mpId;
    private final int[] indexArray;
    private final String countConfig;

    public TestBean(JSONObject json) {
        name = json.optString("name");
        mpId = json.optString("mp_id");
        JSONArray index = json.optJSONArray("index");
        indexArray = new int[index != null ? index.length() : 0];
        for (int i = 0; i < indexArray.length; i++) {
            indexArray[i] = index.optInt(i);
        }
        countConfig = json.optString("count_config");
    }

    public String getName() {
        return name;
    }

    public String getMpId() {
        return mpId;
    }

    public int[] getIndexArray() {
        return indexArray;
    }

    public String getCountConfig() {
        return countConfig;
    }
}
