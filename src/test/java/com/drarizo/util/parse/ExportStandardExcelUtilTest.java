/*
 * JUnit tests for ExportStandardExcelUtil that read the written bytes back with
 * MergeExcelImpl.rows. They cover the .xlsx layout of titles, spans, forIn lists, repeated titles,
 * merges and styles, a long .xls, and the titles-only result of an empty list.
 */
package com.drarizo.util.parse;

import com.drarizo.util.anno.ExcelFiledStyleAnno;
import com.drarizo.util.anno.ExcelTitleStyleAnno;
import com.drarizo.util.anno.StandardExcel;
import com.drarizo.util.anno.StandardExcelAttr;
import com.drarizo.util.exception.MyException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class ExportStandardExcelUtilTest {

    @StandardExcel(startRow = 1)
    static class Order {
        @ExcelTitleStyleAnno(bold = true)
        @StandardExcelAttr(excelColumn = 0, title = "Name", useListTitle = true)
        String name;
        @ExcelFiledStyleAnno(format = "0.00")
        @StandardExcelAttr(excelColumn = 1, title = "Amount", colspan = 2)
        Integer amount;
        @StandardExcelAttr(excelColumn = 3, title = "Tags", forIn = true)
        List<String> tags;
        @StandardExcelAttr(excelColumn = 4, title = "Day", formart = "yyyy/MM/dd")
        Date day;
    }

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Sheet read() throws Exception {
        return WorkbookFactory.create(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
    }

    @Test
    public void exportXlsxLaysOutTitlesValuesMergesAndStyles() throws Exception {
        Date day = new SimpleDateFormat("yyyy/MM/dd").parse("2024/03/05");
        Order x = new Order();
        x.name = "x";
        x.amount = 5;
        x.tags = asList("a", "b");
        x.day = day;
        Order y = new Order();
        y.name = "y";
        y.amount = 7;
        ExportStandardExcelUtil.exportXlsx(asList(x, y), Order.class, out);
        Sheet sheet = read();
        // Row 0 holds empty cells, not an empty list. The second tag of x takes row 3, and Name
        // repeats at row 4 through useListTitle before y at row 5.
        assertEquals(asList(asList("", "", "", "", ""), asList("Name", "Amount", "", "Tags", "Day"),
                asList("x", "5.00", "", "a", "2024/03/05"), asList("", "", "", "b", ""),
                asList("Name", "", "", "", ""), asList("y", "7.00", "", "", "")), MergeExcelImpl.rows(sheet));
        // B3:C3 is row 2, columns 1 to 2, from the colspan on Amount.
        assertTrue(sheet.getMergedRegions().contains(CellRangeAddress.valueOf("B3:C3")));
        assertTrue(sheet.getWorkbook().getFontAt(sheet.getRow(1).getCell(0).getCellStyle().getFontIndex()).getBold());
        // Autosizing makes the date column wider than the column of one-letter names.
        assertTrue(sheet.getColumnWidth(4) > sheet.getColumnWidth(0));
    }

    @Test
    public void exportWritesEveryRowOfALongXls() throws Exception {
        Order order = new Order();
        order.name = "x";
        order.amount = 5;
        // More than 4,000 rows would pass the .xls style limit if each row got its own style. The
        // first order sits at row 2 and each later one adds a title row and a value row, so the
        // last row is 2 + 2 × 4000 = 8002.
        ExportStandardExcelUtil.export(Collections.nCopies(4001, order), Order.class, out);
        Sheet sheet = read();
        assertEquals(8002, sheet.getLastRowNum());
        assertEquals(asList("x", "5.00", "", "", ""), MergeExcelImpl.rows(sheet).get(8002));
    }

    @Test
    public void emptyListWritesTitlesAloneAndAClassWithoutStandardExcelThrows() throws Exception {
        ExportStandardExcelUtil.exportXlsx(Collections.emptyList(), Order.class, out);
        assertEquals(asList(asList("", "", "", "", ""), asList("Name", "Amount", "", "Tags", "Day")),
                MergeExcelImpl.rows(read()));
        // Object lacks StandardExcel, so export throws even for an empty list.
        assertThrows(MyException.class, () -> ExportStandardExcelUtil.exportXlsx(Collections.emptyList(), Object.class, out));
    }
}
