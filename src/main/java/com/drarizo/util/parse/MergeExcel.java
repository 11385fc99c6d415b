/*
 * Contract that turns several input streams, or one stream, into nested lists of strings.
 */
package com.drarizo.util.parse;

import java.io.InputStream;
import java.util.List;

/**
 * 描述合并接口
 */

public interface MergeExcel {

    /**
     * 设置一个或多个excel文件转换
     */
    List<List<String>> mergeExcel(List<InputStream> inputStreams);

    List<List<String>> mergeStreetExcel(InputStream inputStream);


}
