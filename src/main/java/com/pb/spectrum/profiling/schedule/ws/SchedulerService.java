/*
 * Exposes JSON REST endpoints under /schedule to add, list, delete and update schedules, each
 * handing a ScheduleTask or id to the injected ScheduleManager. ScheduleRuntimeException from add,
 * and ScheduleException from delete and update, become server-error responses that carry the
 * exception as the entity.
 */
package com.pb.spectrum.profiling.schedule.ws;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.profiling.schedule.ScheduleManager;
import com.pb.spectrum.profiling.schedule.entities.ScheduleTask;
import com.pb.spectrum.profiling.schedule.exception.ScheduleRuntimeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Manager
@Path("/schedule")
@Produces(MediaType.APPLICATION_JSON)
public class SchedulerService
{
    /**
     * Set through setScheduleManager; every endpoint dereferences it, so it must be injected
     * before requests arrive.
     */
    private ScheduleManager scheduleManager;

    public void setScheduleManager(ScheduleManager scheduleManager)
    {
        this.scheduleManager = scheduleManager;
    }

    @POST
    @Path("/add")
    public Map<String, String> addSchedule(ScheduleTask scheduleTask)
    {
        try
        {
            // The returned id is wrapped in a one-entry map so the JSON body reads {"scheduleId":
            // ...}.
            String scheduleId = scheduleManager.addSchedule(scheduleTask);
            Map<String, String> responseMap = new HashMap<>();
            responseMap.put("scheduleId", scheduleId);
            return responseMap;
        }
        catch(ScheduleRuntimeException e)
        {
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
    }

    @GET
    @Path("/fetchAll")
    public List<ScheduleTask> fetchAllSchedules()
    {
        // There is no exception translation here, so any failure from the manager propagates
        // unchanged.
        return scheduleManager.fetchAllSchedules();
    }

    @DELETE
    @Path("/{scheduleId}")
    public Response deleteSchedule(@PathParam("scheduleId") String scheduleId)
    {
        try
        {
            scheduleManager.deleteSchedule(scheduleId);
        }
        catch(ScheduleException e)
        {
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
        return Response.ok().build();
    }
    
    @PUT
    @Path("/{scheduleId}")
    public Response updateSchedule(@PathParam("scheduleId") String scheduleId, ScheduleTask scheduleTask)
    {
        // Checked first because the setScheduleId call below would otherwise throw a
        // NullPointerException when the request has no body.
        if(null == scheduleTask)
        {
            throw new WebApplicationException("ScheduleTask object should not be null.");
        }
        
        // The id from the path overwrites any id in the body, so the URL decides which schedule is
        // updated.
        scheduleTask.setScheduleId(scheduleId);

        try
        {
            scheduleManager.updateSchedule(scheduleTask);
        }
        catch(ScheduleException e)
        {
            throw new WebApplicationException(e, Response.serverError().entity(e).build());
        }
        return Response.ok().build();
    }
}
