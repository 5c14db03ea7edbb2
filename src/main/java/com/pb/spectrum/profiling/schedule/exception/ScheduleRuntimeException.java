package com.pb.spectrum.profiling.schedule.exception;

/**
 * Unchecked exception thrown when a schedule cannot be added, updated, deleted or registered.
 */
public class ScheduleRuntimeException extends RuntimeException {

    /**
     * Creates the exception with a message.
     * @param message
     */
    public ScheduleRuntimeException(String message) {
        super(message);
    }
}
