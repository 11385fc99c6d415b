/*
 * JUnit tests for the reading side. They cover a round trip through the exporter as an .xlsx file
 * and an .xls stream, blank-row skipping and duplicate removal in the list and set parsers, and
 * errors for bad text and for a class without StandardExcel. They also check the order in which
 * MergeExcelImpl flattens several workbooks. Item compares by toString over its annotated fields,
 * so equal models mean every parsed value matched.
 */
package com.drarizo.util.parse;

import com.drarizo.util.anno.StandardExcel;
import com.drarizo.util.anno.StandardExcelAttr;
import com.drarizo.util.exception.MyException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class ExcelReadTest {

    private final StandardExcelParseImpl<Item> parse = new StandardExcelParseImpl<>();

    @StandardExcel
    static class Item {
        @StandardExcelAttr(excelColumn = 0)
        private String name;
        @StandardExcelAttr(excelColumn = 1)
        int count;
        @StandardExcelAttr(excelColumn = 2)
        Long big;
        @StandardExcelAttr(excelColumn = 3)
        double rate;
        @StandardExcelAttr(excelColumn = 4)
        BigDecimal price;
        @StandardExcelAttr(excelColumn = 5)
        Boolean ok;
        @StandardExcelAttr(excelColumn = 6)
        Date day;
        /**
         * note has no attribute and is left out of toString, so it plays no part in parsing or
         * equality.
         */
        String note;

        @Override
        public boolean equals(Object o) {
            return o instanceof Item && toString().equals(o.toString());
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }

        @Override
        public String toString() {
            return asList(name, count, big, rate, price, ok, day).toString();
        }
    }

    @Test
    public void readsExportedFileAndStreamBackIntoEqualModels() throws Exception {
        Item item = new Item();
        item.name = "a";
        item.count = 20;
        // This value is beyond int range, so it exercises the long path.
        item.big = 3000000000L;
        item.rate = 1.5;
        item.price = new BigDecimal("12.5");
        item.ok = true;
        // The value is in whole seconds, since the default pattern drops milliseconds and the
        // value must compare equal after the trip.
        item.day = new Date(1709626150000L);
        // The default Item still writes 0 for count and rate, so its row is not blank and reads
        // back as an equal default Item.
        List<Item> items = asList(item, new Item());
        File file = File.createTempFile("items", ".xlsx");
        file.deleteOnExit();
        ExportStandardExcelUtil.exportXlsx(items, Item.class, new FileOutputStream(file));
        assertEquals(items, parse.standardExcelToList(file, Item.class));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExportStandardExcelUtil.export(items, Item.class, out);
        assertEquals(items, parse.standardExcelToList(new ByteArrayInputStream(out.toByteArray()), Item.class));
    }

    @Test
    public void rowsSkipBlankRowsAndSetDropsEqualModels() {
        // 20.00 checks that an int field accepts a whole decimal.
        List<String> a = asList("a", "20.00");
        // The first row is the title; the blank row and the empty row between the two a rows are
        // skipped.
        List<List<String>> rows = asList(asList("name", "count"), a, asList("", ""), Collections.emptyList(), a);
        Item item = new Item();
        item.name = "a";
        item.count = 20;
        assertEquals(asList(item, item), parse.standardExcelToList(rows, Item.class));
        // Both a rows give equal models, so the set keeps one.
        assertEquals(Collections.singleton(item), parse.standardExcelToSet(rows, Item.class));
    }

    @Test
    public void badTextAndAClassWithoutStandardExcelThrow() {
        List<List<String>> rows = asList(asList("name", "count"), asList("a", "x1"));
        MyException e = assertThrows(MyException.class, () -> parse.standardExcelToList(rows, Item.class));
        // The failing row is list index 1, reported 1-based.
        assertTrue(e.getMessage(), e.getMessage().contains("第2行 count"));
        assertThrows(MyException.class, () -> new StandardExcelParseImpl<Object>().standardExcelToList(rows, Object.class));
    }

    private static InputStream stream(Workbook wb) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void mergeExcelGivesEveryRowOfEverySheetAndFileInOrder() throws Exception {
        Workbook xlsx = new XSSFWorkbook();
        xlsx.createSheet("one").createRow(0).createCell(0).setCellValue("a");
        // Row 1 is never created and row 2 has no cell 0, giving an empty list and a leading empty
        // string.
        xlsx.getSheet("one").createRow(2).createCell(1).setCellValue(2.5);
        xlsx.createSheet("two").createRow(0).createCell(0).setCellValue("b");
        Workbook xls = new HSSFWorkbook();
        // The number 3 is stored as a double and formatted back as 3.
        xls.createSheet().createRow(0).createCell(0).setCellValue(3);
        assertEquals(asList(asList("a"), Collections.emptyList(), asList("", "2.5"), asList("b"), asList("3")),
                new MergeExcelImpl().mergeExcel(asList(stream(xlsx), stream(xls))));
    }
}
