package com.pb.spectrum.profiling.schedule;

import java.io.Serializable;
import java.util.Date;

/**
 * This class is used as carrier for schedule information across registry and runtime.
 */
public class ScheduleRuntimeMetadata implements Serializable {
    /**
     * Holds the product scheduler's id, not the reference UUID set on the task. nextFireTime is
     * null when the scheduler reports none.
     */
    private String scheduleId;
    private Date nextFireTime;

    /**
     * Gets schedule id.
     * @return
     */
    public String getScheduleId() {
        return scheduleId;
    }

    /**
     * Sets schedule id.
     * @param scheduleId
     */
    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Gets next fire time.
     * @return
     */
    public Date getNextFireTime() {
        return nextFireTime;
    }

    /**
     * Sets next fire time.
     * @param nextFireTime
     */
    public void setNextFireTime(Date nextFireTime) {
        this.nextFireTime = nextFireTime;
    }
}
