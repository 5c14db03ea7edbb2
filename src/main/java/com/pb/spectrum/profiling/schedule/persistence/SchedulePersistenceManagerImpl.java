package com.pb.spectrum.profiling.schedule.persistence;

import static com.pb.spectrum.api.persistence.query.StatementBuilder.eq;

import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.ResultSet;
import com.pb.spectrum.api.persistence.Update;
import com.pb.spectrum.api.persistence.query.Delete;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;
import com.pb.spectrum.profiling.schedule.entities.ScheduleEntity;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class SchedulePersistenceManagerImpl implements SchedulePersistenceManager
{
	private EntityManager entityManager;

	public void setEntityManager(EntityManager entityManager)
	{
		this.entityManager = entityManager;
	}

	/**
	 * ScheduleEntity must be registered before any query or persist call. setEntityManager has to
	 * run first, or this line throws a NullPointerException.
	 */
	public void initialize()
	{
		entityManager.registerEntity(ScheduleEntity.class);
	}

	/**
	 * This method is used to save the Schedule into the database
	 * 
	 * @param scheduleEntity
	 * @return updated ScheduleEntity details
	 */
	@Transactional
	public ScheduleEntity addSchedule(ScheduleEntity scheduleEntity) 
    {
        // The value persist returns is passed back, not the argument, so callers should use the
        // returned entity.
        return entityManager.persist(scheduleEntity);
    }
	
	/**
	 * This method is used to fetch all previously saved schedules in the database.
	 * 
	 * @return list of all the previously saved schedules in database.
	 */
	public List<ScheduleEntity> fetchAllSchedules() 
    {
        // There is no where clause, so every stored schedule is loaded in one list.
        Select selectScheduleEntity = entityManager.createStatementBuilder().select(ScheduleEntity.class);
        Query<ScheduleEntity> query = entityManager.createQuery(selectScheduleEntity);
        ResultSet<ScheduleEntity> results = query.execute();
        return results.asList();
    }

	/**
	 * This method is used to get the Schedule details based on ScheduleId
	 * 
	 * @param scheduleId the ID of the particular Schedule
	 * @return Details of the Schedule
	 */
	@Override
    public ScheduleEntity getSchedule(String scheduleId)
    {
        // This looks the entity up by its key, so scheduleId must be the stored key value.
        return entityManager.find(ScheduleEntity.class, scheduleId);
    }

	/**
	 * This method is used to get the Schedule details based on Schedule Name
	 * 
	 * @param scheduleName the Schedule Name of the particular Schedule
	 * @return Details of the Schedule
	 */
	@Override
    public ScheduleEntity getScheduleForName(String scheduleName)
    {
        Select scheduleQuery =
                entityManager.createStatementBuilder().select(ScheduleEntity.class)
                        .where(eq("scheduleName", scheduleName));

        Query<ScheduleEntity> query = entityManager.createQuery(scheduleQuery);
        ResultSet<ScheduleEntity> results = query.execute();

        List<ScheduleEntity> resultsList = results.asList();

        // With no match this returns null. If several schedules share the name, only the first row
        // comes back, and the select sets no ordering.
        if(resultsList.size() > 0)
        {
            return resultsList.get(0);
        }
        else
        {
            return null;
        }
    }

	/**
	 * This method is used to delete the selected schedule.
	 * 
	 * @param scheduleId Id of the schedule to be deleted.
	 */
	@Override
	@Transactional
	public void deleteSchedule(String scheduleId) 
    {
        StatementBuilder statementBuilder = entityManager.createStatementBuilder();
        // Only rows whose scheduleId equals the argument are removed.
        Delete deleteScheduleQuery =
                (Delete) statementBuilder.delete(ScheduleEntity.class).where(eq("scheduleId", scheduleId));
        entityManager.remove(deleteScheduleQuery);
    }

	/**
	 * This method is used to update the schedule details.
	 * 
	 * @param scheduleId Id of the schedule to be updated.
	 */
    @Transactional(rollbackFor = {Exception.class})
    public void update(String scheduleId, String fieldName, Object fieldValue)
    {
        // rollbackFor = Exception.class rolls back on checked exceptions too, not only on runtime
        // ones as Spring does by default.
        StatementBuilder statementBuilder = entityManager.createStatementBuilder();
        // fieldName goes straight into set, so it must name a ScheduleEntity field. fieldValue
        // must suit that field's type.
        Update updateStatement =
                (Update) statementBuilder.update(ScheduleEntity.class).set(fieldName, fieldValue)
                        .where(eq("scheduleId", scheduleId));
        entityManager.update(updateStatement);
    }    
}
