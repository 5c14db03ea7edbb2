package com.pb.spectrum.profiling.schedule.entities;

import java.io.Serializable;

import javax.persistence.Id;

/**
 * A stored schedule. Its key is the schedule id; the schedule itself is kept as JSON.
 */
public class ScheduleEntity implements Serializable {
    @Id
    private String scheduleId;
    private String name;
    private String type;
    private String scheduleName;
    private String conditionType;
    private String scheduleAsJSON;
    private String createdBy;
    private boolean enabled;
    private long lastRun;
    private long nextRun;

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
     * Gets the schedule as JSON.
     * @return
     */
    public String getScheduleAsJSON() {
        return scheduleAsJSON;
    }

    /**
     * Sets the schedule as JSON.
     * @param scheduleAsJSON
     */
    public void setScheduleAsJSON(String scheduleAsJSON) {
        this.scheduleAsJSON = scheduleAsJSON;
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

    /**
     * Gets last run time in milliseconds.
     * @return
     */
    public long getLastRun() {
        return lastRun;
    }

    /**
     * Sets last run time in milliseconds.
     * @param lastRun
     */
    public void setLastRun(long lastRun) {
        this.lastRun = lastRun;
    }

    /**
     * Gets next run time in milliseconds.
     * @return
     */
    public long getNextRun() {
        return nextRun;
    }

    /**
     * Sets next run time in milliseconds.
     * @param nextRun
     */
    public void setNextRun(long nextRun) {
        this.nextRun = nextRun;
    }
}
