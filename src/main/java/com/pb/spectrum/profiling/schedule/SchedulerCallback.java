/*
 * Runs scheduled profile or scorecard jobs when the scheduler fires, then records run times for
 * the matching persisted schedule. The ScheduleTask's type selects the profile run provider or the
 * scorecard manager, and failures are logged rather than rethrown. A reference map, filled by
 * putReferenceEntry and pruned by removeReferenceEntry, links the task's schedule id to a
 * persisted schedule id. Only tasks with a mapped id get lastRun and nextRun updates.
 * Collaborators are injected through setters and must be set before callbacks arrive.
 */
package com.pb.spectrum.profiling.schedule;

import com.pb.spectrum.api.scheduling.ProductScheduleManager;
import com.pb.spectrum.api.scheduling.ScheduleCallback;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.profiling.config.ProfilerConfigurationProvider;
import com.pb.spectrum.profiling.runtime.ProfileRunConfigurationProvider;
import com.pb.spectrum.profiling.runtime.ProfilerRuntimeException;
import com.pb.spectrum.profiling.schedule.entities.ScheduleTask;
import com.pb.spectrum.profiling.schedule.persistence.SchedulePersistenceManager;
import com.pb.spectrum.scorecard.manager.ScorecardConfigurationManager;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SchedulerCallback implements ScheduleCallback {

	private ProfileRunConfigurationProvider profilerRunConfigurationProvider;
	private ProfilerConfigurationProvider profilerConfigurationProvider;
	
	private SchedulePersistenceManager schedulePersistenceManager;
	private ScorecardConfigurationManager scorecardConfigurationManager;

	
	private Log log = LogFactory.getLog(getClass());

	/**
	 * Keys are the schedule ids carried by tasks, and values are the persisted schedule ids. It is
	 * a ConcurrentHashMap, so callbacks can read it while entries are added or removed.
	 */
	private Map<String,String> scheduleIdMappedWithReferenceId = new ConcurrentHashMap<>();

    
	private ProductScheduleManager productScheduleManager;

	public void setProductScheduleManager(ProductScheduleManager productScheduleManager) {
        this.productScheduleManager = productScheduleManager;
    }
	
	public void setProfilerRunConfigurationProvider(ProfileRunConfigurationProvider profilerRunConfigurationProvider) {
		this.profilerRunConfigurationProvider = profilerRunConfigurationProvider;
	}
	
	public void setProfilerConfigurationProvider(ProfilerConfigurationProvider profilerConfigurationProvider) {
		this.profilerConfigurationProvider = profilerConfigurationProvider;
	}
	
	public void setSchedulePersistenceManager(SchedulePersistenceManager schedulePersistenceManager) {
		this.schedulePersistenceManager = schedulePersistenceManager;
	}
	
	public void setScorecardConfigurationManager(ScorecardConfigurationManager scorecardConfigurationManager) {
		this.scorecardConfigurationManager = scorecardConfigurationManager;
	}
	
	@Override
	public void callback(Serializable serializable) {
		// The payload must be a ScheduleTask. This cast sits outside the try, so a wrong type
		// throws to the caller and skips the run-time bookkeeping.
		ScheduleTask scheduleTask = (ScheduleTask) serializable;
		String name = scheduleTask.getName();
		String type = scheduleTask.getType();
		
		try {
			log.info("Invoked scheduled " + type + " run for : " + name);
            // Type is compared case-insensitively. Any other type runs nothing but still updates
            // run times below.
            if (type.equalsIgnoreCase("Profile")) {
                // The profile is looked up by task name to get the id to run.
                runProfile(profilerConfigurationProvider.getProfileEntityByName(scheduleTask.getName()).getProfileId());
            } else if (type.equalsIgnoreCase("Scorecard")) {
                runScorecard(name);
            }

        } catch (Exception e) {
			// Failures are logged and swallowed, and the finally block still records the run.
			log.error("Error in running scheduled" + type + "for : " + name, e);
		} finally {
		    // A task without a reference entry causes no persistence updates.
		    String scheduleId = scheduleIdMappedWithReferenceId.get(scheduleTask.getScheduleId());
            if (null != scheduleId) {
                this.schedulePersistenceManager.update(scheduleId, "lastRun", new Date().getTime());
                Date nextRun = getNextFireTime(scheduleId, scheduleTask.getScheduleName());
                if (null != nextRun) {
                    this.schedulePersistenceManager.update(scheduleId, "nextRun",  nextRun.getTime());
                } else {
                    // 0 is stored when the scheduler reports no next fire time.
                    this.schedulePersistenceManager.update(scheduleId, "nextRun",  0L);
                }
            }
        }
	}
	
	private void runProfile(String profileId) throws ProfilerRuntimeException {
		profilerRunConfigurationProvider.runProfile(profileId);
	}
	
	private void runScorecard(String scorecardName) throws Exception {
		scorecardConfigurationManager.evaluateScorecard(scorecardName);
	}
	
	public void putReferenceEntry(String referenceId, String profileScheduleId){
		scheduleIdMappedWithReferenceId.put(referenceId, profileScheduleId);
	}

	public void removeReferenceEntry(String scheduleId) {
		// Removes by value, so every reference id pointing at this schedule id is dropped.
		scheduleIdMappedWithReferenceId.entrySet()
				.removeIf(referenceIdToScheduleId -> scheduleId.equals(referenceIdToScheduleId.getValue()));
	}

	/**
	 * A ScheduleException is logged at info level and yields null, which callback stores as
	 * nextRun 0.
	 */
	private Date getNextFireTime(String scheduleId, String scheduleName) {
        try {
            return productScheduleManager.getNextFireTime(scheduleId);
        } catch (ScheduleException se) {
            log.info("Next Run is not applicable for the schedule - " + scheduleName);
            return null;
        }
    }
}
