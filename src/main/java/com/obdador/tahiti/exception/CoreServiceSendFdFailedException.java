/*
 * Checked exception with no message or fields; its type alone names the failure.
 */
package com.obdador.tahiti.exception;

public class CoreServiceSendFdFailedException extends Exception {
}
