package com.norsalia.dispatch.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norsalia.dispatch.beans.GeneralResultBean;

public class JsonUtils {

    /** Parses the response envelope, building its result as the given class. */
    public static <T> GeneralResultBean<T> parseGeneralResult(String json, Class<T> clazz) {
        return JSON.parseObject(json, new TypeReference<GeneralResultBean<T>>(clazz) {
        });
    }
}
