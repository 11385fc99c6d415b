/*
 * Writes a collection of annotated objects to a one-sheet spreadsheet and then closes the given
 * stream. exportXlsx builds an XSSF workbook and export builds an HSSF one; otherwise their steps
 * match, so a change to one usually belongs in both. Each method maps StandardExcelAttr columns to
 * field names and requires StandardExcel on the item class. It lets ExportUtil collect title and
 * value cells while counting rows. It then borders the used area, writes the collected cells with
 * one shared style and sets column widths.
 */
package com.drarizo.util.parse;

import com.drarizo.util.anno.StandardExcel;
import com.drarizo.util.anno.StandardExcelAttr;
import com.drarizo.util.common.ExportUtil;
import com.drarizo.util.exception.MyException;
import com.drarizo.util.model.CellValue;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

@SuppressWarnings("Duplicates")
public class ExportStandardExcelUtil {

    /**
     * dataList may be null or empty, and then only title rows are produced; a missing
     * StandardExcel raises MyException, but only after the column scan has run.
     */
    public static <E>  void exportXlsx( Collection<E> dataList , Class<E> listItem , OutputStream outputStream) throws NoSuchFieldException, IllegalAccessException {
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet sheet = wb.createSheet("sheet1");
        // Row 0 is always created and passed to ExportUtil.border, even when startRow is above 0.
        Row row = sheet.createRow(0);

        CellStyle cellStyle = ExportUtil.setDefaultStyle(wb);

        // Fields without StandardExcelAttr are skipped. When two fields name the same column,
        // only the later field name is kept.
        Field[] fields = listItem.getDeclaredFields();
        // maxcolumn ends as the highest annotated column plus one; for example, columns 0 and 3
        // give 4. It stays 0 when no field is annotated.
        Integer maxcolumn = 0;
        Map<Integer, String> cloumnFeild = new HashMap<>();//字段对应列
        // getDeclaredFields returns only fields declared on listItem itself, so annotated fields
        // inherited from a superclass are ignored.
        for (Field field : fields) {
            StandardExcelAttr standardExcelAttr = field.getAnnotation(StandardExcelAttr.class);
            if (standardExcelAttr == null) {
                continue;
            }
            int i = standardExcelAttr.excelColumn();
            maxcolumn = Math.max(i + 1, maxcolumn);
            cloumnFeild.put(i, field.getName());
        }

        StandardExcel standardExcelAnno = listItem.getDeclaredAnnotation(StandardExcel.class);
        if(standardExcelAnno == null){
            throw new MyException(" 标准excel解析注解错误! ");
        }
        List<CellValue> list = new ArrayList<>();
        // listRow is the running next free row: it starts at startRow and grows by each row count
        // that ExportUtil returns.
        Integer listRow = standardExcelAnno.startRow();
        // A lower bound for the bordered height of one row per item after startRow; for example, 3
        // items with startRow 2 give 5.
        Integer sheetMaxRow = (dataList == null ? 0 : dataList.size()) + standardExcelAnno.startRow();
        if (dataList != null && !dataList.isEmpty()) {
            for (Object item : dataList) {
                // Title rows are requested before every item, not once, at the current listRow,
                // and the item's value rows follow them.
                listRow += ExportUtil.title(listRow, standardExcelAnno.startRow(), maxcolumn, cloumnFeild, listItem, list, wb);
                listRow += ExportUtil.value(item, maxcolumn, cloumnFeild, listItem, listRow, list, wb);
            }
            sheetMaxRow = Math.max(listRow, sheetMaxRow);
        }else{
            // With no data, the title rows alone set the height, which stays at least startRow.
            listRow += ExportUtil.title(listRow, standardExcelAnno.startRow(), maxcolumn, cloumnFeild, listItem, list, wb);
            sheetMaxRow = Math.max(listRow, sheetMaxRow);
        }

        // Borders are drawn only after every row is counted, because sheetMaxRow is final only
        // once the loops end; the collected values are then written into that area.
        ExportUtil.border(sheet, row, cellStyle, maxcolumn, sheetMaxRow);
        for (CellValue cellValue : list) {
            ExportUtil.setCellValue(sheet, cellValue, cellStyle);
        }
        ExportUtil.columnWidth(sheet, maxcolumn);
        // Errors from writing or closing are printed and not rethrown, so the caller sees none; if
        // write fails, close is skipped.
        try {
            wb.write(outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as exportXlsx, but the HSSF workbook produces the older binary xls format.
     */
    public static <E>  void export( Collection<E> dataList , Class<E> listItem , OutputStream outputStream) throws NoSuchFieldException, IllegalAccessException {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("sheet1");
        HSSFRow row = sheet.createRow(0);

        CellStyle cellStyle = ExportUtil.setDefaultStyle(wb);

        Field[] fields = listItem.getDeclaredFields();
        Integer maxcolumn = 0;
        Map<Integer, String> cloumnFeild = new HashMap<>();//字段对应列
        for (Field field : fields) {
            StandardExcelAttr standardExcelAttr = field.getAnnotation(StandardExcelAttr.class);
            if (standardExcelAttr == null) {
                continue;
            }
            int i = standardExcelAttr.excelColumn();
            maxcolumn = Math.max(i + 1, maxcolumn);
            cloumnFeild.put(i, field.getName());
        }

        StandardExcel standardExcelAnno = listItem.getDeclaredAnnotation(StandardExcel.class);
        if(standardExcelAnno == null){
            throw new MyException(" 标准excel解析注解错误! ");
        }
        List<CellValue> list = new ArrayList<>();
        Integer listRow = standardExcelAnno.startRow();
        Integer sheetMaxRow = (dataList == null ? 0 : dataList.size()) + standardExcelAnno.startRow();
        if (dataList != null && !dataList.isEmpty()) {
            for (Object item : dataList) {
                listRow += ExportUtil.title(listRow, standardExcelAnno.startRow(), maxcolumn, cloumnFeild, listItem, list, wb);
                listRow += ExportUtil.value(item, maxcolumn, cloumnFeild, listItem, listRow, list, wb);
            }
            sheetMaxRow = Math.max(listRow, sheetMaxRow);
        }else{
            listRow += ExportUtil.title(listRow, standardExcelAnno.startRow(), maxcolumn, cloumnFeild, listItem, list, wb);
            sheetMaxRow = Math.max(listRow, sheetMaxRow);
        }

        ExportUtil.border(sheet, row, cellStyle, maxcolumn, sheetMaxRow);
        for (CellValue cellValue : list) {
            ExportUtil.setCellValue(sheet, cellValue, cellStyle);
        }
        ExportUtil.columnWidth(sheet, maxcolumn);
        try {
            wb.write(outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
