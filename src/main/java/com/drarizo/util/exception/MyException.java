/*
 * Unchecked exception holding only a message, thrown when an export class lacks StandardExcel.
 */
package com.drarizo.util.exception;

public class MyException extends RuntimeException {
    public MyException(String msg) {
        super(msg);
    }
}
