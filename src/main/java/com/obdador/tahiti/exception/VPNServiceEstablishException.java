/*
 * Checked exception with no members; callers can only tell it apart by its type.
 */
package com.obdador.tahiti.exception;

public class VPNServiceEstablishException extends Exception {
}
