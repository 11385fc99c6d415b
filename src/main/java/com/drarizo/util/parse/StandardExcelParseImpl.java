/*
 * Parses rows of cell text into instances of an annotated model class. The file and stream
 * variants open the workbook, take the sheet at StandardExcel.sheetNumber and flatten it with
 * MergeExcelImpl.rows. All paths then reach toModels, which builds one model per non-blank row
 * after startRow and fills each StandardExcelAttr field from the cell at its excelColumn through
 * convert. I/O, reflection and conversion failures all surface as MyException.
 */
package com.drarizo.util.parse;

import com.drarizo.util.anno.StandardExcel;
import com.drarizo.util.anno.StandardExcelAttr;
import com.drarizo.util.common.ExportUtil;
import com.drarizo.util.exception.MyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

// Titles at startRow, one model a row below, as ExportStandardExcelUtil writes them.
public class StandardExcelParseImpl<T> implements StandardExcelParse<T> {

    @Override
    public List<T> standardExcelToList(File file, Class<T> t) {
        // The stream is closed after parsing; a missing file arrives as FileNotFoundException and
        // becomes MyException.
        try (InputStream inputStream = new FileInputStream(file)) {
            return standardExcelToList(inputStream, t);
        } catch (IOException e) {
            throw new MyException(e.toString());
        }
    }

    @Override
    public List<T> standardExcelToList(InputStream inputStream, Class<T> t) {
        // The annotation is checked before the stream is read, so a class without it fails without
        // parsing anything.
        StandardExcel standardExcel = standardExcel(t);
        try (Workbook wb = WorkbookFactory.create(inputStream)) {
            return standardExcelToList(MergeExcelImpl.rows(wb.getSheetAt(standardExcel.sheetNumber())), t);
        } catch (IOException e) {
            throw new MyException(e.toString());
        }
    }

    @Override
    public List<T> standardExcelToList(List<List<String>> lists, Class<T> t) {
        return toModels(lists, t, new ArrayList<>());
    }

    @Override
    public Set<T> standardExcelToSet(List<List<String>> lists, Class<T> t) {
        // LinkedHashSet keeps first-seen order and drops models that are equal under the class's
        // equals, so two identical rows give one element.
        return toModels(lists, t, new LinkedHashSet<>());
    }

    private static StandardExcel standardExcel(Class<?> t) {
        StandardExcel standardExcel = t.getDeclaredAnnotation(StandardExcel.class);
        if (standardExcel == null) {
            throw new MyException(" 标准excel解析注解错误! ");
        }
        return standardExcel;
    }

    private <C extends Collection<T>> C toModels(List<List<String>> lists, Class<T> t, C models) {
        int startRow = standardExcel(t).startRow();
        try {
            // A no-argument constructor of any access level is required; without one,
            // NoSuchMethodException becomes MyException.
            Constructor<T> constructor = t.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (int r = startRow + 1; r < lists.size(); r++) {
                List<String> cells = lists.get(r);
                // This skips empty lists for missing rows, since allMatch on an empty stream is
                // true, and it also skips rows whose cells are all blank.
                if (cells.stream().allMatch(String::isEmpty)) {
                    continue;
                }
                T model = constructor.newInstance();
                // Only fields declared on t itself are filled; fields without the attribute keep
                // their initial value.
                for (Field field : t.getDeclaredFields()) {
                    StandardExcelAttr attr = field.getAnnotation(StandardExcelAttr.class);
                    if (attr == null) {
                        continue;
                    }
                    String text = attr.excelColumn() < cells.size() ? cells.get(attr.excelColumn()) : "";
                    // Empty or missing cells leave the field at its default, e.g. an int stays 0
                    // and a reference stays null.
                    if (!text.isEmpty()) {
                        field.setAccessible(true);
                        field.set(model, convert(text, field, attr.formart(), r));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new MyException(e.toString());
        }
        return models;
    }

    private static Object convert(String text, Field field, String formart, int row) {
        Class<?> type = field.getType();
        try {
            if (type == String.class) {
                return text;
            } else if (type == Integer.class || type == int.class) {
                // Going through BigDecimal accepts 20.00 as 20 but rejects 20.5, or values beyond
                // int range, with ArithmeticException.
                return new BigDecimal(text).intValueExact();
            } else if (type == Long.class || type == long.class) {
                return new BigDecimal(text).longValueExact();
            } else if (type == Double.class || type == double.class) {
                return Double.valueOf(text);
            } else if (type == BigDecimal.class) {
                return new BigDecimal(text);
            } else if ((type == Boolean.class || type == boolean.class) && text.matches("(?i)true|false")) {
                return Boolean.valueOf(text);
            } else if (type == Date.class) {
                return new SimpleDateFormat(ExportUtil.datePattern(formart)).parse(text);
            }
        } catch (NumberFormatException | ArithmeticException | ParseException e) {
            // not convertible
        }
        // Both bad text and unsupported field types end here; row + 1 turns list index 1 into the
        // 1-based row 2 in the message.
        throw new MyException("第" + (row + 1) + "行 " + field.getName() + " 无法转换: " + text);
    }
}
