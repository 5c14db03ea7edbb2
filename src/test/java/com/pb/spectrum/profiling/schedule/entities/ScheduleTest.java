/*
 * Checks that Schedule.deserialize rebuilds a schedule equal to what Schedule.serialize wrote. The
 * schedule covers start time, interval, a range end date, and a recurrence with a last condition
 * on day 6.
 */
package com.pb.spectrum.profiling.schedule.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

class ScheduleTest {

    @Test
    void deserializeReadsWhatSerializeWrites() throws Exception {
        Schedule schedule = new Schedule();
        schedule.setStartTime(new Date(1796990400000L));
        schedule.setInterval(10);
        schedule.setRange(new Range());
        schedule.getRange().setEndDate(new Date(1797249600000L));
        schedule.setRecurrence(new Recurrence());
        schedule.getRecurrence().setCondition("last");
        schedule.getRecurrence().setDays(new Days());
        schedule.getRecurrence().getDays().getDay().add("6");

        assertEquals(schedule, Schedule.deserialize(Schedule.serialize(schedule)));
    }
}
