// Stand-in for the product's profiler runtime, another module of the product. The profiler engine is not
// rebuilt: a run is logged with the profile's id.
package com.pb.spectrum.profiling.runtime;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProfileRunConfigurationProvider {
    private final Log log = LogFactory.getLog(getClass());

    public void runProfile(String profileId) throws ProfilerRuntimeException {
        log.info("Running profile " + profileId);
    }
}
