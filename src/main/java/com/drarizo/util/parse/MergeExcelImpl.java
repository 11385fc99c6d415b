/*
 * Flattens workbooks into rows of cell text. Each stream is opened with WorkbookFactory, its
 * sheets are read in order, and each row becomes the DataFormatter text of its cells. mergeExcel
 * concatenates the rows of all streams, so sheet and file boundaries leave no mark and rows may
 * differ in length.
 */
package com.drarizo.util.parse;

import com.drarizo.util.exception.MyException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class MergeExcelImpl implements MergeExcel {

    @Override
    public List<List<String>> mergeExcel(List<InputStream> inputStreams) {
        List<List<String>> rows = new ArrayList<>();
        for (InputStream inputStream : inputStreams) {
            rows.addAll(mergeStreetExcel(inputStream));
        }
        return rows;
    }

    @Override
    public List<List<String>> mergeStreetExcel(InputStream inputStream) {
        // The workbook is closed on every path, and an IOException is rethrown as MyException
        // carrying its text.
        try (Workbook wb = WorkbookFactory.create(inputStream)) {
            List<List<String>> rows = new ArrayList<>();
            for (Sheet sheet : wb) {
                rows.addAll(rows(sheet));
            }
            return rows;
        } catch (IOException e) {
            throw new MyException(e.toString());
        }
    }

    // A missing row is an empty list, so the index is the row number.
    static List<List<String>> rows(Sheet sheet) {
        DataFormatter formatter = new DataFormatter();
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            List<String> cells = new ArrayList<>();
            // getLastCellNum is one past the last cell; gaps before it format as empty strings, as
            // ExcelReadTest expects.
            for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
                cells.add(formatter.formatCellValue(row.getCell(c)));
            }
            rows.add(cells);
        }
        return rows;
    }
}
