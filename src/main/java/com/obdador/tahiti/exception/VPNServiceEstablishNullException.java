/*
 * Checked exception that adds nothing to Exception; only its type carries meaning.
 */
package com.obdador.tahiti.exception;

public class VPNServiceEstablishNullException extends Exception {
}
