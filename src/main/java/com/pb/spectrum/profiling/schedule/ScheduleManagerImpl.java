/*
 * Keeps schedule records in a persistence store and mirrors the enabled ones into a
 * ScheduleProvider, writing back the provider's schedule id and next fire time into each stored
 * record. ScheduleTask and ScheduleEntity are converted into each other by two private helpers
 * that turn the Schedule to and from JSON with Jackson. Permission checks, filtering and renames
 * go through securityManager and are keyed by schedule name under the "Metadata Insights.Schedule"
 * entity type that initialize registers. productSecurityManager is used only to read the creating
 * user's name. Both security managers, the persistence manager and the provider are injected
 * separately through setters and must all be set before any method is called.
 */
package com.pb.spectrum.profiling.schedule;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.api.security.IdRetrievalStrategy;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.profiling.schedule.entities.Schedule;
import com.pb.spectrum.profiling.schedule.entities.ScheduleEntity;
import com.pb.spectrum.profiling.schedule.entities.ScheduleTask;
import com.pb.spectrum.profiling.schedule.exception.ScheduleRuntimeException;
import com.pb.spectrum.profiling.schedule.persistence.SchedulePersistenceManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Default implementation of {@link ScheduleManager}.
 * @see ScheduleManager
 */
public class ScheduleManagerImpl implements ScheduleManager {

    private Log log = LogFactory.getLog(getClass());
    /**
     * One mapper is shared by both conversion helpers, so a Schedule is written and read with the
     * same Jackson settings.
     */
    private ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Used only in addSchedule to read the current user's name into createdBy.
     */
    private ProductSecurityManager productSecurityManager;
    private SchedulePersistenceManager schedulePersistenceManager;
    private ScheduleProvider scheduleProvider;
    /**
     * Every permission call goes through this field, separate from productSecurityManager, so both
     * setters must be called.
     */
    private ProductSecurityManager securityManager;

    /**
     * Sets Product security manager.
     * @param productSecurityManager
     */
    public void setProductSecurityManager(ProductSecurityManager productSecurityManager) {
        this.productSecurityManager = productSecurityManager;
    }

    /**
     * Sets instance of SchedulePersistenceManager.
     * @param schedulePersistenceManager
     */
    public void setSchedulePersistenceManager(SchedulePersistenceManager schedulePersistenceManager) {
        this.schedulePersistenceManager = schedulePersistenceManager;
    }

    /**
     * Sets instance of ScheduleProvider.
     * @param scheduleProvider
     */
    public void setScheduleProvider(ScheduleProvider scheduleProvider) {
        this.scheduleProvider = scheduleProvider;
    }

    /**
     * Sets instance of ProductSecurityManager.
     * @param securityManager
     */
    public void setSecurityManager(ProductSecurityManager securityManager) {
        this.securityManager = securityManager;
    }

    /**
     * Registers schedule controlled security entity in security schema.
     */
    public void initialize() {
        // The entity type string must match the one used by the add, fetch, delete and update
        // checks, or those calls address an unregistered type.
        this.securityManager.registerControlledEntityType("Metadata Insights.Schedule",
                new ProductSecurityPermission[]{ProductSecurityPermission.READ, ProductSecurityPermission.CREATE,
                ProductSecurityPermission.WRITE, ProductSecurityPermission.DELETE});
    }

    /**
     * This deploys all the schedules in to ScheduleProvider. This method is generally called at the startup stage.
     */
    @Override
    public void deploySchedules() {

        // Disabled schedules come back here too; the filter below keeps only enabled ones.
        List<ScheduleEntity> scheduleEntities =  this.schedulePersistenceManager.fetchAllSchedules();

        // filter all enabled schedules from entity list & add it to schedule provider
        scheduleEntities.stream().filter(ScheduleEntity::isEnabled).forEach(scheduleEntity->{
            // The try sits inside the loop, so a schedule whose JSON fails to parse or whose
            // registration fails is logged and skipped while the rest still deploy.
            try {
                refreshSchedule(createScheduleTask(scheduleEntity));
            } catch (IOException | ScheduleException e) {
                log.error("Error occurred in adding a schedule: " + scheduleEntity.getName(), e);
            }
        });
    }

    /**
     * This refreshes an existing schedule. It unregisters the schedule from ScheduleProvider &
     * registers the schedule back again.<br>
     * After that, it updates the schedule & NextRun values.
     * @param scheduleTask
     * @throws ScheduleException
     */
    private void refreshSchedule(ScheduleTask scheduleTask) throws ScheduleException {

        // The id is read first because every update below finds the record by this id, including
        // the final update that swaps in the provider's new id.
        String existingScheduleId = scheduleTask.getScheduleId();

        // unregister existing schedule
        this.scheduleProvider.unregisterSchedule(existingScheduleId);

        // register schedule
        ScheduleRuntimeMetadata scheduleRuntimeMetadata = this.scheduleProvider.registerSchedule(scheduleTask);

        // A null result leaves nextRun and scheduleId as stored. The shown runtime provider
        // returns null for a disabled or non-runnable task.
        if (null != scheduleRuntimeMetadata) {
            // nextRun is stored as epoch millis. A missing fire time is saved as 0, which
            // createScheduleTask later reads back as a Date at epoch zero.
            if (null != scheduleRuntimeMetadata.getNextFireTime())
                this.schedulePersistenceManager.update(existingScheduleId, "nextRun", scheduleRuntimeMetadata.getNextFireTime().getTime());
            else
                this.schedulePersistenceManager.update(existingScheduleId, "nextRun", 0L);

            // store the schedule id assigned by the provider
            if (null != scheduleRuntimeMetadata.getScheduleId())
                this.schedulePersistenceManager.update(existingScheduleId, "scheduleId", scheduleRuntimeMetadata.getScheduleId());
        }

    }

    /**
     * It adds a schedule. First it registers the schedule with ScheduleProvider & then, an entry is done in scheduler persistence
     * @param scheduleTask
     * @return scheduleId
     */
    @Override
    public String addSchedule(ScheduleTask scheduleTask) {
        // Rejected before any lookup, because the schedule is what gets registered and serialized
        // to JSON.
        if (null == scheduleTask.getSchedule()) {
            throw new ScheduleRuntimeException("Schedule cannot be null.");
        }

        // Names must be unique because security entities are created, checked and renamed by
        // schedule name.
        ScheduleEntity existingScheduleEntity = this.schedulePersistenceManager.getScheduleForName(scheduleTask.getScheduleName());

        if (null != existingScheduleEntity)
        {
            throw new ScheduleRuntimeException("A schedule already exists with name " + scheduleTask.getScheduleName());
        }

        // The shown provider returns null for a disabled task, so a disabled schedule is enabled
        // briefly to obtain a provider id and next fire time, then unregistered.
        try {
            // check if schedule is disabled
            boolean enabled = scheduleTask.isEnabled();

            // enable schedule temporarily
            scheduleTask.setEnabled(true);

            ScheduleRuntimeMetadata scheduleRuntimeMetadata = this.scheduleProvider.registerSchedule(scheduleTask);

            // if schedule is disabled, unregister it.
            if (!enabled) {
                // The provider id from the brief registration is unregistered, and enabled is
                // restored so the stored entity records false.
                this.scheduleProvider.unregisterSchedule(scheduleRuntimeMetadata.getScheduleId());
                scheduleTask.setEnabled(false);
            }

            // createScheduleEntity copies neither scheduleId nor nextRun, so both are filled in
            // here from the provider's metadata.
            ScheduleEntity scheduleEntity = createScheduleEntity(scheduleTask);
            scheduleEntity.setScheduleId(scheduleRuntimeMetadata.getScheduleId());

            // Any createdBy value on the incoming task is replaced by the logged-in user.
            scheduleEntity.setCreatedBy(this.productSecurityManager.getCurrentLoggedInUsername());

            // Without a fire time, nextRun keeps the entity's default.
            if (null != scheduleRuntimeMetadata.getNextFireTime()) {
                scheduleEntity.setNextRun(scheduleRuntimeMetadata.getNextFireTime().getTime());
            }

            // The record is stored before the security entity is created. A failure in
            // createControlledEntity therefore leaves the stored record in place.
            this.schedulePersistenceManager.addSchedule(scheduleEntity);
            this.securityManager.createControlledEntity("Metadata Insights.Schedule", scheduleTask.getScheduleName());
            return scheduleRuntimeMetadata.getScheduleId();

        } catch (ScheduleException | IOException e) {
            // Only the cause is logged and only the message is rethrown, so callers get an
            // unchecked ScheduleRuntimeException.
            log.error("Error in adding schedule for " + scheduleTask.getType() + " : " + scheduleTask.getName(), e.getCause());
            throw new ScheduleRuntimeException(e.getMessage());
        }
    }

    /**
     * It fetches all schedule task.
     * @return tasks
     */
    @Override
    public List<ScheduleTask> fetchAllSchedules() {
        // Every stored schedule, enabled or not, is converted before the permission filter runs.
        List<ScheduleEntity> scheduleEntities =  this.schedulePersistenceManager.fetchAllSchedules();

        // convert all schedule entities to schedule tasks
       final  List<ScheduleTask> scheduleTasks = new ArrayList<>();
       // Unlike deploySchedules, one unreadable schedule aborts the whole fetch with a
       // RuntimeException.
       scheduleEntities.forEach(scheduleEntity->{
            try {
                scheduleTasks.add(createScheduleTask(scheduleEntity));
            } catch (IOException e) {
                log.error("Error in converting ScheduleEntity to ScheduleTask.", e.getCause());
                throw new RuntimeException(e.getCause());
            }
        });

       // Filter collection by read permission
       this.securityManager.filterCollection(scheduleTasks, "Metadata Insights.Schedule", ProductSecurityPermission.READ, (IdRetrievalStrategy & Serializable) obj -> ((ScheduleTask)obj).getScheduleName());
       // The same list is returned after filterCollection has run on it with READ. The
       // intersection cast makes the name-extracting lambda Serializable.
       return scheduleTasks;
    }

    /**
     * Deletes the schedule associated with the scheduleId. First, it deletes the entry from schedule persistence &
     * then deletes from schedule provider.
     * @param scheduleId
     */
    @Override
    public void deleteSchedule(String scheduleId) {
        try {
            // The record is loaded only to get the schedule name that the DELETE check needs.
            ScheduleEntity scheduleEntity = this.schedulePersistenceManager.getSchedule(scheduleId);
            this.securityManager.checkPermission(scheduleEntity.getScheduleName(), "Metadata Insights.Schedule", ProductSecurityPermission.DELETE);
            // The record is removed before the provider is told. If unregistering then fails, the
            // stored entry is already gone.
            this.schedulePersistenceManager.deleteSchedule(scheduleId);
            this.scheduleProvider.unregisterSchedule(scheduleId);
        } catch (ScheduleException e) {
            log.error("Error in deleting schedule for scheduleId : " + scheduleId, e.getCause());
            throw new ScheduleRuntimeException(e.getMessage());
        }
    }

    /**
     * Updates the schedule information in schedule persistence & refresh the schedule.
     * @param scheduleTask
     */
    @Override
    public void updateSchedule(ScheduleTask scheduleTask) {
        // The lookup and WRITE check sit outside the try, so their exceptions reach the caller
        // unwrapped.
        ScheduleEntity existingScheduleEntity = this.schedulePersistenceManager.getSchedule(scheduleTask.getScheduleId());
        this.securityManager.checkPermission(existingScheduleEntity.getScheduleName(), "Metadata Insights.Schedule", ProductSecurityPermission.WRITE);

        try {
            // Built only for comparison: each field below is diffed against the stored entity and
            // written one column at a time. A field counts as changed when the old value is null
            // and the new is not, or the old value is non-null and not equal to the new one.
            ScheduleEntity scheduleEntity = createScheduleEntity(scheduleTask);

            // refresh is needed if schedule, name or enabled value for schedule is updated
            boolean refreshSchedule = false;

            // A rename must not collide with another record. The stored name and the security
            // entity name are changed together so later permission checks still match.
            if ((null == existingScheduleEntity.getScheduleName() && null != scheduleEntity.getScheduleName()) ||
                    ((null != existingScheduleEntity.getScheduleName() && !existingScheduleEntity.getScheduleName().equals(scheduleEntity.getScheduleName())))) {
                if (null != this.schedulePersistenceManager.getScheduleForName(scheduleEntity.getScheduleName()))
                    throw new ScheduleRuntimeException("A schedule already exists with name " + scheduleEntity.getScheduleName());
                this.schedulePersistenceManager.update(scheduleTask.getScheduleId(), "scheduleName", scheduleEntity.getScheduleName());
                this.securityManager.renameControlledEntity("Metadata Insights.Schedule", existingScheduleEntity.getScheduleName(), scheduleEntity.getScheduleName());
            }

            // conditionType is only persisted and does not trigger a re-registration.
            if ((null == existingScheduleEntity.getConditionType() && null != scheduleEntity.getConditionType()) ||
                    ((null != existingScheduleEntity.getConditionType() && !existingScheduleEntity.getConditionType().equals(scheduleEntity.getConditionType()))))
                this.schedulePersistenceManager.update(scheduleTask.getScheduleId(), "conditionType", scheduleEntity.getConditionType());

            // The schedule is compared as serialized JSON strings, and any difference re-registers
            // the task.
            if ((null == existingScheduleEntity.getScheduleAsJSON() && null != scheduleEntity.getScheduleAsJSON()) ||
                    ((null != existingScheduleEntity.getScheduleAsJSON() && !existingScheduleEntity.getScheduleAsJSON().equals(scheduleEntity.getScheduleAsJSON())))) {
                this.schedulePersistenceManager.update(scheduleTask.getScheduleId(), "scheduleAsJSON", scheduleEntity.getScheduleAsJSON());
                refreshSchedule = true;
            }

            // Going from enabled to disabled unregisters the stored provider id right away. For
            // example, old true and new false writes enabled=false and needs no refresh.
            if(existingScheduleEntity.isEnabled() && !scheduleEntity.isEnabled()){
                this.schedulePersistenceManager.update(scheduleTask.getScheduleId(), "enabled", scheduleEntity.isEnabled());
                this.scheduleProvider.unregisterSchedule(existingScheduleEntity.getScheduleId());
            }

            else if(!existingScheduleEntity.isEnabled() && scheduleEntity.isEnabled()){
                this.schedulePersistenceManager.update(scheduleTask.getScheduleId(), "enabled", scheduleEntity.isEnabled());
                refreshSchedule = true;
            }

            // A change in name re-registers the task.
            if ((null == existingScheduleEntity.getName() && null != scheduleEntity.getName()) ||
                    ((null != existingScheduleEntity.getName() && !existingScheduleEntity.getName().equals(scheduleEntity.getName())))){
                this.schedulePersistenceManager.update(scheduleTask.getScheduleId(), "name", scheduleEntity.getName());
                refreshSchedule = true;
            }

            // The refresh uses the task as passed, so its schedule id must be the stored record's
            // id. If the task is also disabled, the shown provider returns null and nothing else
            // changes.
            if(refreshSchedule){
                refreshSchedule(scheduleTask);
            }
        }
        catch (JsonProcessingException | ScheduleException e) {
            // The cause is folded into a new unchecked exception whose message names the task type
            // and name.
            log.error("Error in updating schedule for" + scheduleTask.getType() + ": " + scheduleTask.getName(), e);
            throw new ScheduleRuntimeException("Error in updating schedule for " + scheduleTask.getType() + " :" + scheduleTask.getName() + " : " +e.getMessage());
        }
    }

    /**
     * Create ScheduleTask instance from ScheduleEntity
     * @param scheduleEntity
     * @return
     * @throws IOException
     */
    private ScheduleTask createScheduleTask(ScheduleEntity scheduleEntity) throws IOException {
        final ScheduleTask scheduleTask = new ScheduleTask();
        scheduleTask.setName(scheduleEntity.getName());
        scheduleTask.setType(scheduleEntity.getType());
        scheduleTask.setScheduleName(scheduleEntity.getScheduleName());
        scheduleTask.setScheduleId(scheduleEntity.getScheduleId());
        // lastRun is always wrapped in a Date here, so a converted task never carries a null
        // lastRun; a stored 0 becomes epoch zero.
        scheduleTask.setLastRun(new Date(scheduleEntity.getLastRun()));
        scheduleTask.setConditionType(scheduleEntity.getConditionType());
        scheduleTask.setCreatedBy(scheduleEntity.getCreatedBy());

        // A malformed scheduleAsJSON raises the IOException that deploySchedules and
        // fetchAllSchedules catch.
        scheduleTask.setSchedule(this.objectMapper.readValue(scheduleEntity.getScheduleAsJSON(), Schedule.class));
        scheduleTask.setNextRun(new Date(scheduleEntity.getNextRun()));
        scheduleTask.setEnabled(scheduleEntity.isEnabled());
        return scheduleTask;

    }

    /**
     * Create ScheduleEntity instance from ScheduleTask
     * @param scheduleTask
     * @return
     * @throws JsonProcessingException
     */
    private ScheduleEntity createScheduleEntity(ScheduleTask scheduleTask) throws JsonProcessingException {
        // scheduleId and nextRun are left unset; addSchedule fills them, and updateSchedule only
        // compares fields.
        ScheduleEntity scheduleEntity = new ScheduleEntity();
        scheduleEntity.setName(scheduleTask.getName());
        scheduleEntity.setType(scheduleTask.getType());
        scheduleEntity.setScheduleName(scheduleTask.getScheduleName());
        scheduleEntity.setCreatedBy(scheduleTask.getCreatedBy());
        scheduleEntity.setConditionType(scheduleTask.getConditionType());

        // A null lastRun leaves the entity's default value.
        if (null != scheduleTask.getLastRun())
            scheduleEntity.setLastRun(scheduleTask.getLastRun().getTime());

        // The only step here that can throw JsonProcessingException, which is what updateSchedule
        // catches.
        scheduleEntity.setScheduleAsJSON(this.objectMapper.writeValueAsString(scheduleTask.getSchedule()));
        scheduleEntity.setEnabled(scheduleTask.isEnabled());

        return scheduleEntity;
    }
}
