/*
 * Exports three Book models to an .xlsx and an .xls under target, which must already exist. It
 * then reads them back from a file, from a stream and from the flattened rows, and prints the rows
 * of both files merged.
 */
package com.drarizo.util.example;

import com.drarizo.util.anno.ExcelFiledStyleAnno;
import com.drarizo.util.anno.ExcelTitleStyleAnno;
import com.drarizo.util.anno.StandardExcel;
import com.drarizo.util.anno.StandardExcelAttr;
import com.drarizo.util.parse.ExportStandardExcelUtil;
import com.drarizo.util.parse.MergeExcelImpl;
import com.drarizo.util.parse.StandardExcelParseImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Example {

    @StandardExcel
    static class Book {
        @ExcelTitleStyleAnno(bold = true)
        @StandardExcelAttr(excelColumn = 0, title = "Title")
        String title;
        /**
         * The format only changes how the cell displays; the cell stays numeric.
         */
        @ExcelFiledStyleAnno(format = "0.00")
        @StandardExcelAttr(excelColumn = 1, title = "Price")
        Double price;
        /**
         * Exported as yyyy-MM-dd text, so the date read back is midnight of that day rather than
         * the creation time.
         */
        @StandardExcelAttr(excelColumn = 2, title = "Added", formart = "yyyy-MM-dd")
        Date added = new Date();

        @Override
        public String toString() {
            return title + " " + price + " " + added;
        }
    }

    static Book book(String title, Double price) {
        Book book = new Book();
        book.title = title;
        book.price = price;
        return book;
    }

    public static void main(String[] args) throws Exception {
        List<Book> books = Arrays.asList(book("Java", 39.9), book("POI", 25.0), book("Maven", 19.5));
        File xlsx = new File("target/example.xlsx");
        File xls = new File("target/example.xls");
        ExportStandardExcelUtil.exportXlsx(books, Book.class, new FileOutputStream(xlsx));
        ExportStandardExcelUtil.export(books, Book.class, new FileOutputStream(xls));

        StandardExcelParseImpl<Book> parse = new StandardExcelParseImpl<>();
        MergeExcelImpl merge = new MergeExcelImpl();
        System.out.println(parse.standardExcelToList(xlsx, Book.class));
        System.out.println(parse.standardExcelToList(new FileInputStream(xls), Book.class));
        // The printed rows begin with the title row that the exporter wrote.
        List<List<String>> rows = merge.mergeStreetExcel(new FileInputStream(xls));
        System.out.println(rows);
        // Book keeps Object's equals, so the set holds all three models even if two rows matched.
        System.out.println(parse.standardExcelToSet(rows, Book.class));
        System.out.println(merge.mergeExcel(Arrays.asList(new FileInputStream(xlsx), new FileInputStream(xls))));
    }
}
