package com.pb.spectrum.profiling.schedule.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * A schedule of a profile or scorecard run. It is the REST body of the schedule service and the payload handed
 * to the product scheduler and back to the scheduler callback.
 */
public class ScheduleTask implements Serializable {
    private String name;
    private String type;
    private String scheduleName;
    private String scheduleId;
    private String conditionType;
    private String createdBy;
    private Date lastRun;
    private Date nextRun;
    private Schedule schedule;
    private boolean enabled;

    /**
     * Gets the name of the profile or scorecard to run.
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the profile or scorecard to run.
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the type of the run: Profile or Scorecard.
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type of the run: Profile or Scorecard.
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets schedule name.
     * @return
     */
    public String getScheduleName() {
        return scheduleName;
    }

    /**
     * Sets schedule name.
     * @param scheduleName
     */
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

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
     * Gets condition type.
     * @return
     */
    public String getConditionType() {
        return conditionType;
    }

    /**
     * Sets condition type.
     * @param conditionType
     */
    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    /**
     * Gets the name of the user who created the schedule.
     * @return
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Sets the name of the user who created the schedule.
     * @param createdBy
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Gets last run time.
     * @return
     */
    public Date getLastRun() {
        return lastRun;
    }

    /**
     * Sets last run time.
     * @param lastRun
     */
    public void setLastRun(Date lastRun) {
        this.lastRun = lastRun;
    }

    /**
     * Gets next run time.
     * @return
     */
    public Date getNextRun() {
        return nextRun;
    }

    /**
     * Sets next run time.
     * @param nextRun
     */
    public void setNextRun(Date nextRun) {
        this.nextRun = nextRun;
    }

    /**
     * Gets schedule.
     * @return
     */
    public Schedule getSchedule() {
        return schedule;
    }

    /**
     * Sets schedule.
     * @param schedule
     */
    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    /**
     * Tells if the schedule is enabled.
     * @return
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables the schedule.
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
