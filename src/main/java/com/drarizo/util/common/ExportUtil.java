/*
 * Turns annotated model fields into CellValue layout records, then writes those records into a POI
 * sheet. title and value walk a map from column index to field name. They read each field's
 * StandardExcelAttr and optional style annotation through reflection, append CellValue entries to
 * a list the caller owns, and return how many rows the block takes. setCellValue writes each
 * record, falling back to a given default style and merging spanned cells, while border and
 * columnWidth act on whole column ranges.
 */
package com.drarizo.util.common;

import com.drarizo.util.anno.ExcelFiledStyleAnno;
import com.drarizo.util.anno.ExcelTitleStyleAnno;
import com.drarizo.util.anno.StandardExcelAttr;
import com.drarizo.util.model.CellValue;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellUtil;

public class ExportUtil {

    // One style per workbook and annotation: an .xls holds at most 4,000 cell styles.
    private static final Map<Workbook, Map<Annotation, Integer>> STYLES = new WeakHashMap<>();

    /**
     * An empty pattern selects the default, which keeps seconds. The parser uses this same rule,
     * so a date written and read with one formart value comes back as the same text.
     */
    public static String datePattern(String formart) {
        return formart.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : formart;
    }

    public static CellStyle setDefaultStyle(Workbook wb) {
        CellStyle style = wb.createCellStyle();
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
        style.setBorderTop(BorderStyle.THIN);
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        return style;
    }

    // Every title at startRow, later only those with useListTitle; returns the rows they cover.
    public static int title(int listRow, int startRow, int maxcolumn, Map<Integer, String> cloumnFeild, Class<?> listItem, List<CellValue> list, Workbook wb) throws NoSuchFieldException {
        int rows = 0;
        for (Map.Entry<Integer, String> entry : cloumnFeild.entrySet()) {
            // Every mapped field must exist on listItem, or NoSuchFieldException escapes, and it
            // must carry StandardExcelAttr, since attr is read without a null check.
            Field field = listItem.getDeclaredField(entry.getValue());
            StandardExcelAttr attr = field.getAnnotation(StandardExcelAttr.class);
            // With startRow 1, the call at row 1 writes all titles, and a later call at row 4
            // writes only fields marked useListTitle, such as Name in the export test.
            if (listRow == startRow || attr.useListTitle()) {
                ExcelTitleStyleAnno a = field.getAnnotation(ExcelTitleStyleAnno.class);
                CellStyle style = a == null ? null : style(wb, a, a.borderBottom(), a.borderLeft(), a.borderRight(), a.borderTop(), a.hAlign(), a.vAlign(), a.bgColor(), a.fontName(), a.bold(), a.fontHeightInTwips(), a.fontColor(), "");
                list.add(new CellValue(listRow, entry.getKey(), attr.rowspan(), attr.colspan(), attr.title(), style));
                // A rowspan of 0 counts as one row; if no title qualifies, the result is 0 and no
                // title row is taken.
                rows = Math.max(rows, Math.max(attr.rowspan(), 1));
            }
        }
        return rows;
    }

    // A forIn collection takes one row an element; returns the rows the item covers.
    public static int value(Object item, int maxcolumn, Map<Integer, String> cloumnFeild, Class<?> listItem, int listRow, List<CellValue> list, Workbook wb) throws NoSuchFieldException, IllegalAccessException {
        int rows = 1;
        for (Map.Entry<Integer, String> entry : cloumnFeild.entrySet()) {
            Field field = listItem.getDeclaredField(entry.getValue());
            field.setAccessible(true);
            StandardExcelAttr attr = field.getAnnotation(StandardExcelAttr.class);
            ExcelFiledStyleAnno a = field.getAnnotation(ExcelFiledStyleAnno.class);
            CellStyle style = a == null ? null : style(wb, a, a.borderBottom(), a.borderLeft(), a.borderRight(), a.borderTop(), a.hAlign(), a.vAlign(), a.bgColor(), a.fontName(), a.bold(), a.fontHeightInTwips(), a.fontColor(), a.format());
            Object value = field.get(item);
            // A null collection falls to the single-cell branch and shows as empty text; a forIn
            // value that is not a Collection throws ClassCastException.
            if (attr.forIn() && value != null) {
                int row = listRow;
                for (Object element : (Collection<?>) value) {
                    list.add(new CellValue(row++, entry.getKey(), 1, attr.colspan(), cellValue(element, attr.formart()), style));
                }
                // Two tags starting at row 2 fill rows 2 and 3, giving 2; an empty collection
                // writes nothing and leaves the minimum of one row.
                rows = Math.max(rows, row - listRow);
            } else {
                list.add(new CellValue(listRow, entry.getKey(), attr.rowspan(), attr.colspan(), cellValue(value, attr.formart()), style));
            }
            rows = Math.max(rows, attr.rowspan());
        }
        return rows;
    }

    public static void border(Sheet sheet, Row row, CellStyle cellStyle, int columns, int rows) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                // Rows and cells are created as needed from row 0 onward; running this after
                // setCellValue would replace the annotation styles on the cells it covers.
                CellUtil.getCell(CellUtil.getRow(r, sheet), c).setCellStyle(cellStyle);
            }
        }
    }

    public static void setCellValue(Sheet sheet, CellValue cellValue, CellStyle cellStyle) {
        Cell cell = CellUtil.getCell(CellUtil.getRow(cellValue.getRow(), sheet), cellValue.getColumn());
        if (cellValue.getValue() instanceof Number) {
            // Numbers go in as doubles so that a data format can show them, e.g. Integer 5 under
            // 0.00 displays as 5.00.
            cell.setCellValue(((Number) cellValue.getValue()).doubleValue());
        } else {
            cell.setCellValue(String.valueOf(cellValue.getValue()));
        }
        cell.setCellStyle(cellValue.getCellStyle() == null ? cellStyle : cellValue.getCellStyle());
        // Only spans above 1 merge, and the max with 1 stops a zero span from ending before the
        // start; row 2, column 1, colspan 2 gives B3:C3.
        if (cellValue.getRowspan() > 1 || cellValue.getColspan() > 1) {
            sheet.addMergedRegion(new CellRangeAddress(cellValue.getRow(), cellValue.getRow() + Math.max(cellValue.getRowspan(), 1) - 1,
                    cellValue.getColumn(), cellValue.getColumn() + Math.max(cellValue.getColspan(), 1) - 1));
        }
    }

    public static void columnWidth(Sheet sheet, int columns) {
        for (int c = 0; c < columns; c++) {
            // Each column is sized to its current content, so this belongs after all values are
            // written.
            sheet.autoSizeColumn(c);
        }
    }

    private static Object cellValue(Object value, String formart) {
        if (value instanceof Date) {
            // Dates become text in the chosen pattern rather than date cells, so the reader gets
            // the same string back.
            return new SimpleDateFormat(datePattern(formart)).format((Date) value);
        }
        // Null becomes empty text and numbers stay numeric; booleans and other objects become
        // their toString text.
        return value == null ? "" : value instanceof Number ? value : value.toString();
    }

    private static CellStyle style(Workbook wb, Annotation anno, BorderStyle bottom, BorderStyle left, BorderStyle right, BorderStyle top,
                                   HorizontalAlignment hAlign, VerticalAlignment vAlign, IndexedColors bgColor, String fontName,
                                   boolean bold, short points, IndexedColors fontColor, String format) {
        Map<Annotation, Integer> styles = STYLES.computeIfAbsent(wb, k -> new HashMap<>());
        // A cached index is fetched with getCellStyleAt, so the same style is reused instead of
        // adding another to the workbook.
        if (styles.containsKey(anno)) {
            return wb.getCellStyleAt(styles.get(anno));
        }
        CellStyle style = wb.createCellStyle();
        style.setBorderBottom(bottom);
        style.setBorderLeft(left);
        style.setBorderRight(right);
        style.setBorderTop(top);
        style.setAlignment(hAlign);
        style.setVerticalAlignment(vAlign);
        style.setFillForegroundColor(bgColor.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        Font font = wb.createFont();
        font.setFontName(fontName);
        font.setBold(bold);
        font.setFontHeightInPoints(points);
        font.setColor(fontColor.getIndex());
        style.setFont(font);
        if (!format.isEmpty()) {
            style.setDataFormat(wb.createDataFormat().getFormat(format));
        }
        styles.put(anno, (int) style.getIndex());
        return style;
    }
}
