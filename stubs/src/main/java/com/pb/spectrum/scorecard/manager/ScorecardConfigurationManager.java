// Stand-in for the product's scorecard manager, another module of the product. The scorecard engine is not
// rebuilt: an evaluation is logged with the scorecard's name.
package com.pb.spectrum.scorecard.manager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScorecardConfigurationManager {
    private final Log log = LogFactory.getLog(getClass());

    public void evaluateScorecard(String scorecardName) {
        log.info("Evaluating scorecard " + scorecardName);
    }
}
