/*
 * A single callback with no arguments, for a process that ended early.
 */
package app.process;

/**
 * Told when a guarded process exits less than a second after it started.
 */
public interface ProcessListener {
    void onProcessExitTooFast();
}
