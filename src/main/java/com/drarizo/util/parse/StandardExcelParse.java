/*
 * Generic contract for turning a standard spreadsheet, given as a file, a stream or string rows
 * already read, into a List or Set of T.
 */
package com.drarizo.util.parse;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Set;

public interface StandardExcelParse<T> {

    // 此处T是Model的类型
    List<T> standardExcelToList(File file,Class<T> t);

    List<T> standardExcelToList(InputStream inputStream,Class<T> t);

    List<T> standardExcelToList(List<List<String>> lists,Class<T> t);

    Set<T> standardExcelToSet(List<List<String>> lists,Class<T> t);

}
