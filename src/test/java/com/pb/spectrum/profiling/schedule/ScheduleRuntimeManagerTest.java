/*
 * Checks which schedule tasks ScheduleRuntimeManager registers with a real ProductScheduleManager.
 * A disabled task gives null, and so does an enabled one-time task whose start has already passed.
 * An enabled one-time task that starts later, and an enabled recurring task, must each give a
 * result with a next fire time. Each test gets its own manager pair, which the constructor wires
 * and the after-each method shuts down.
 */
package com.pb.spectrum.profiling.schedule;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pb.spectrum.api.scheduling.ProductScheduleManager;
import com.pb.spectrum.profiling.schedule.entities.Range;
import com.pb.spectrum.profiling.schedule.entities.Recurrence;
import com.pb.spectrum.profiling.schedule.entities.Schedule;
import com.pb.spectrum.profiling.schedule.entities.ScheduleTask;

import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * ScheduleRuntimeManager's choice whether to register a schedule.
 */
class ScheduleRuntimeManagerTest {
    /**
     * One hour in milliseconds (60 * 60 * 1000), used to put one-time start dates an hour before
     * or after now.
     */
    private static final long HOUR = 3600000L;

    private final ProductScheduleManager productScheduleManager = new ProductScheduleManager();
    private final ScheduleRuntimeManager scheduleRuntimeManager = new ScheduleRuntimeManager();

    /**
     * Wiring happens in the constructor, before any test calls registerSchedule; JUnit builds a
     * new instance, and so a new manager pair, for each test method.
     */
    ScheduleRuntimeManagerTest() throws Exception {
        scheduleRuntimeManager.setProductScheduleManager(productScheduleManager);
        scheduleRuntimeManager.setSchedulerCallback(new SchedulerCallback());
    }

    /**
     * Runs after each test, including one whose assertion failed, so the ProductScheduleManager of
     * that instance is always shut down.
     */
    @AfterEach
    void shutdown() throws Exception {
        productScheduleManager.shutdown();
    }

    @Test
    void registersEnabledSchedulesThatAreStillToRun() {
        // All dates are offsets from this one captured now, so the past and future cases stay an
        // hour either side of it.
        Date now = new Date();
        Schedule everyFiveMinutes = new Schedule();
        everyFiveMinutes.setRecurrence(new Recurrence());
        everyFiveMinutes.getRecurrence().setNthMinute(5);

        // Disabled task: null is expected even though its start is an hour ahead and it has never
        // run (lastRun null).
        assertNull(scheduleRuntimeManager.registerSchedule(task(false, oneTimeFrom(new Date(now.getTime() + HOUR)), null)));
        // Enabled, but a one-time start an hour in the past: null is expected.
        assertNull(scheduleRuntimeManager.registerSchedule(task(true, oneTimeFrom(new Date(now.getTime() - HOUR)), now)));
        // Enabled one-time start an hour ahead: the result must be non-null, or the chained
        // getNextFireTime call would throw NullPointerException, and it must carry a next fire
        // time.
        assertNotNull(scheduleRuntimeManager.registerSchedule(task(true, oneTimeFrom(new Date(now.getTime() + HOUR)), now)).getNextFireTime());
        // A recurrence with no range is registered as well.
        assertNotNull(scheduleRuntimeManager.registerSchedule(task(true, everyFiveMinutes, now)).getNextFireTime());
    }

    /**
     * A schedule with only a range start date and no recurrence, used here as a one-time run.
     */
    private static Schedule oneTimeFrom(Date startDate) {
        Schedule schedule = new Schedule();
        schedule.setRange(new Range());
        schedule.getRange().setStartDate(startDate);
        return schedule;
    }

    /**
     * Sets only enabled, schedule and lastRun; name, type and the ids stay null.
     */
    private static ScheduleTask task(boolean enabled, Schedule schedule, Date lastRun) {
        ScheduleTask scheduleTask = new ScheduleTask();
        scheduleTask.setEnabled(enabled);
        scheduleTask.setSchedule(schedule);
        scheduleTask.setLastRun(lastRun);
        return scheduleTask;
    }
}
