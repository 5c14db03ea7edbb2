// Stand-in for the Spectrum platform's API: a failure of the product scheduler.
package com.pb.spectrum.api.scheduling;

public class ScheduleException extends Exception {
    public ScheduleException(String message, Throwable cause) {
        super(message, cause);
    }
}
