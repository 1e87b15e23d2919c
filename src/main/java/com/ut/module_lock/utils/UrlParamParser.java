/*
 * Splits the query part of a URL into a key-to-value map, with no URL decoding.
 */
package com.ut.module_lock.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {
    /**
     * 简单解析多个键值参数
     */
    public static Map<String, String> parseQueryParams(String fullUrl) {
        Map<String, String> params = new HashMap<>();

        // 提取查询部分
        String[] parts = fullUrl.split("\\?");
        if (parts.length < 2) return params;

        // 按 & 分割参数
        String[] queryPairs = parts[1].split("&");
        for (String pair : queryPairs) {
            // A pair without '=' maps to an empty value, and a repeated key keeps its last value:
            // "p?a=1&b&a=2" gives a=2 and an empty b.
            String[] keyValue = pair.split("=");
            // 存储参数：键为参数名，值为参数值
            params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return params;
    }
}
