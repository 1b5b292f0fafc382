/*
 * Checked exception carrying no message, cause or fields of its own.
 */
package com.obdador.tahiti.exception;

public class VPNServerNullException extends Exception {
}
