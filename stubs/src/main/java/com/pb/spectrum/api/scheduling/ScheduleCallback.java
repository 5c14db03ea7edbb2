// Stand-in for the Spectrum platform's API: what the product scheduler calls when a schedule fires.
package com.pb.spectrum.api.scheduling;

import java.io.Serializable;

public interface ScheduleCallback {
    void callback(Serializable payload);
}
