package com.pb.spectrum.profiling.schedule.persistence;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.profiling.schedule.entities.ScheduleEntity;

import java.util.List;

/**
 * Calls reach the bean named here on Configuration nodes, point-to-point, with async set to false.
 * Methods that return values, such as addSchedule and getSchedule, depend on that synchronous
 * reply to hand their result back to the caller.
 */
@RemoteManager(beanName = "PROF.SchedulePersistenceManager", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint, async = false)
public interface SchedulePersistenceManager
{
	/**
	 * This method is used to save the Schedule into the database
	 * 
	 * @param scheduleEntity
	 * @return updated ScheduleEntity details
	 */
	public ScheduleEntity addSchedule(ScheduleEntity scheduleEntity);
	
	/**
	 * This method is used to fetch all previously saved schedules in the database.
	 * 
	 * @return list of all the previously saved schedules in database.
	 */
	public List<ScheduleEntity> fetchAllSchedules();

	/**
	 * This method is used to get the Schedule details based on ScheduleId
	 * 
	 * @param scheduleId the ScheduleId of the particular Schedule
	 * @return Details of the Schedule
	 */
	public ScheduleEntity getSchedule(String scheduleId);
	
	/**
	 * This method is used to get the Schedule details based on Schedule Name
	 * 
	 * @param scheduleName the Schedule Name of the particular Schedule
	 * @return Details of the Schedule
	 */
    public ScheduleEntity getScheduleForName(String scheduleName);

	/**
	 * This method is used to delete the selected schedule.
	 * 
	 * @param scheduleId Id of the schedule to be deleted.
	 */
	public void deleteSchedule(String scheduleId);
	
	/**
	 * This method is used to update the schedule details.
	 * 
	 * @param scheduleId Id of the schedule to be updated.
	 */
	public void update(String scheduleId, String fieldName, Object fieldValue);
}
