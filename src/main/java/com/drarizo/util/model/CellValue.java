/*
 * Final fields, set once by the constructor, record where one laid-out cell goes, how far it spans
 * and what it shows. ExportUtil builds these and writes them with setCellValue.
 */
package com.drarizo.util.model;

import org.apache.poi.ss.usermodel.CellStyle;

// One laid-out cell; a null cellStyle means the default style.
public class CellValue {
    private final int row;
    private final int column;
    /**
     * Spans of 1 or less cause no merge when written.
     */
    private final int rowspan;
    private final int colspan;
    /**
     * A Number becomes a numeric cell; anything else becomes its String.valueOf text.
     */
    private final Object value;
    private final CellStyle cellStyle;

    public CellValue(int row, int column, int rowspan, int colspan, Object value, CellStyle cellStyle) {
        this.row = row;
        this.column = column;
        this.rowspan = rowspan;
        this.colspan = colspan;
        this.value = value;
        this.cellStyle = cellStyle;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getRowspan() {
        return rowspan;
    }

    public int getColspan() {
        return colspan;
    }

    public Object getValue() {
        return value;
    }

    public CellStyle getCellStyle() {
        return cellStyle;
    }
}
