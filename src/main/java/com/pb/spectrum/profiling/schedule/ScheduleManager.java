package com.pb.spectrum.profiling.schedule;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.profiling.schedule.entities.ScheduleTask;

import java.util.List;

/**
 * This class provides methods that delegates request to ScheduleManager instance running on configuration node.<br>
 * @see RemoteManager
 */
@RemoteManager(
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        beanName = "PROF.ScheduleManager",
        async = false
)
public interface ScheduleManager {

    /**
     * Adds a schedule of provided type
     * @param scheduleTask Task to schedule
     * @return unique id against the added schedule
     */
    public String addSchedule(ScheduleTask scheduleTask);

    /**
     * Fetches all schedules.
     * @return all scheduled tasks
     */
    public List<ScheduleTask> fetchAllSchedules();

    /**
     * Deletes schedule associated with the provided schedule id.
     * @param scheduleId Unique id against the schedule.
     * @throws ScheduleException
     */
    public void deleteSchedule(String scheduleId) throws ScheduleException;

    /**
     * Updates the schedule task provided.
     * @param scheduleTask
     * @throws ScheduleException
     */
    public void updateSchedule(ScheduleTask scheduleTask) throws ScheduleException;

    /**
     * Registers every enabled persisted schedule with the ScheduleProvider. Like the other methods
     * here, calls are routed to the configuration node and run synchronously. A failure for one
     * schedule is logged and the remaining schedules still deploy.
     */
    public void deploySchedules();
}
