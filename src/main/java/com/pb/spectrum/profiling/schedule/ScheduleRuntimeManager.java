package com.pb.spectrum.profiling.schedule;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.api.scheduling.ProductScheduleManager;
import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.profiling.schedule.entities.Schedule;
import com.pb.spectrum.profiling.schedule.entities.ScheduleTask;
import com.pb.spectrum.profiling.schedule.exception.ScheduleRuntimeException;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This class manages all PROF Schedules on runtime node.
 */
public class ScheduleRuntimeManager implements ScheduleProvider {

    private Log log = LogFactory.getLog(getClass());

    // Bean name of class implementing SchedulerCallback for PROF.
    private static final String SCHEDULER_CALLBACK_BEAN = "PROF.SchedulerCallback";

    private ProductScheduleManager productScheduleManager;
    private SchedulerCallback schedulerCallback;

    /**
     * Sets product schedule manager.
     * @param productScheduleManager
     */
    public void setProductScheduleManager(ProductScheduleManager productScheduleManager) {
        this.productScheduleManager = productScheduleManager;
    }

    /**
     * Sets schedule callback.
     * @param schedulerCallback
     */
    public void setSchedulerCallback(SchedulerCallback schedulerCallback) {
        this.schedulerCallback = schedulerCallback;
    }

    /**
     * adds a schedule & if, it succeeds, stores the schedule reference id with the scheduler callback.
     * @param scheduleTask
     * @return
     */
    @Override
    public ScheduleRuntimeMetadata registerSchedule(ScheduleTask scheduleTask) {
        try {
            // A disabled task is never registered and gets no id; callers read null as not
            // registered.
            if (!scheduleTask.isEnabled()) {
                return null;
            }

            // A null schedule yields a null condition, which isRunnable rejects.
            ScheduleCondition scheduleCondition = createScheduleCondition(scheduleTask.getSchedule());

            //add schedule only when its date is in future or is repetitive
            if (!isRunnable(scheduleTask, scheduleCondition)) {
                return null;
            }

            // Written into the task before scheduleCallback so the callback payload carries it,
            // then mapped to the product scheduler's id. The returned metadata holds the product
            // scheduler's id, not this UUID.
            String referenceId = UUID.randomUUID().toString();
            scheduleTask.setScheduleId(referenceId);

            String scheduleId = this.productScheduleManager.scheduleCallback(SCHEDULER_CALLBACK_BEAN, scheduleCondition, scheduleTask);
            this.schedulerCallback.putReferenceEntry(referenceId, scheduleId);

            // Null when the product scheduler reports no next fire time.
            Date nextFireTime = getNextFireTime(scheduleId, scheduleTask.getScheduleName());

            // metadata
            ScheduleRuntimeMetadata scheduleRuntimeMetadata = new ScheduleRuntimeMetadata();
            scheduleRuntimeMetadata.setScheduleId(scheduleId);
            scheduleRuntimeMetadata.setNextFireTime(nextFireTime);

            return scheduleRuntimeMetadata;
        } catch (ScheduleException | IOException | JAXBException | SAXException | ParserConfigurationException | MarshallerException e) {
            // Checked failures are rethrown as ScheduleRuntimeException, since this method
            // declares none.
            log.error("Error in adding schedule for " + scheduleTask.getType() + ": " + scheduleTask.getName(), e.getCause());
            throw new ScheduleRuntimeException(e.getMessage());
        }
    }

    /**
     * removes the schedule
     * @param scheduleId
     * @throws ScheduleException
     */
    @Override
    public void unregisterSchedule(String scheduleId) throws ScheduleException {
        // Deletes from the product scheduler first, then drops the callback's reference entry for
        // the same id.
        this.productScheduleManager.deleteScheduledCallback(scheduleId);
        this.schedulerCallback.removeReferenceEntry(scheduleId);
    }

    /**
     * Gets next Fire time of a scheduleId.
     * @param scheduleId
     * @param scheduleName
     * @return
     */
    private Date getNextFireTime(String scheduleId,String scheduleName) {
        try {
            return this.productScheduleManager.getNextFireTime(scheduleId);
        }catch(ScheduleException se){
            // A ScheduleException here only means no next run; registration still succeeds.
            log.info("Next Run is not applicable for the schedule - "+scheduleName);
            return null;
        }
    }

    /**
     * create schedule condition for the product scheduler.
     * @param schedule
     * @return
     * @throws JAXBException
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws MarshallerException
     */
    private ScheduleCondition createScheduleCondition(Schedule schedule) throws JAXBException, IOException, SAXException, ParserConfigurationException, MarshallerException {
        String scheduleXml = schedule != null ? Schedule.serialize(schedule) : null;
        if (null != scheduleXml){
            // The whole XML, values included, is lowercased before it is parsed and unmarshalled.
            Document scheduleDocument = XMLUtil.createDocument(scheduleXml.toLowerCase());
            return new ScheduleUnmarshaller().unmarshall(scheduleDocument);
        }else{
            return null;
        }
    }

    /**
     * It checks if a schedule should be considered for registration.<br>
     * If a schedule is enabled & any of below conditions are true, a schedule is registered.<br>
     * 1. startDate > lastRun (schedule is run ad-hoc & startDate is in future).<Br>
     * 2. repeat count is -1 (schedule is repetitive) or the task has never run.<Br/>
     *
     * @param task
     * @param scheduleCondition
     * @return
     * @throws ScheduleException
     */
    private boolean isRunnable(ScheduleTask task, ScheduleCondition scheduleCondition) throws ScheduleException {
        // Example: with lastRun 10:00, startDate 09:00 and repeat count 3, the result is false. A
        // startDate of 11:00 gives true. A repeat count of -1 or a null lastRun gives true
        // regardless of startDate.
        if (scheduleCondition != null) {
            if (task.isEnabled()) {
                if (scheduleCondition.getStartDate() != null && task.getLastRun() != null) {
                    if (scheduleCondition.getStartDate().after(task.getLastRun())) {
                        return true;
                    }
                }
                if(scheduleCondition.getRepeatCount() == -1 || task.getLastRun() == null) {
                    return true;
                }
            }

        }
        return false;
    }
}
