package com.pb.spectrum.profiling.schedule;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.profiling.schedule.entities.ScheduleTask;

/**
 * This class provides all methods that can be executed on schedules.<br>
 * @see RemoteManager
 */
@RemoteManager(
        nodeType = NodeFilter.Runtime,
        destinationType = MessageType.PointToPoint,
        beanName = "PROF.ScheduleRuntimeManager",
        async = false
)
public interface ScheduleProvider {

    /**
     * registers a given schedule task.
     * @param scheduleTask Task to execute
     * @return ScheduleRuntimeMetadata instance
     */
    public ScheduleRuntimeMetadata registerSchedule(ScheduleTask scheduleTask);

    /**
     * Unregister a given schedule id.
     * @param scheduleId Task id to unregister.
     * @throws ScheduleException
     */
    public void unregisterSchedule(String scheduleId) throws ScheduleException;
}
