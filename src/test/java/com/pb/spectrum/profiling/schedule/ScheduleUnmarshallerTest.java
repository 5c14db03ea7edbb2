/*
 * Checks how ScheduleUnmarshaller turns a Schedule into a ScheduleCondition after the Schedule is
 * serialized and read back as an XML document. Each case builds a new Schedule in a setup lambda;
 * the Schedule is then serialized, lower-cased, parsed and unmarshalled. A schedule with a
 * recurrence must give a cron expression and a repeat count of -1. A schedule without one must
 * instead give a repeat count, an interval and dates.
 */
package com.pb.spectrum.profiling.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.g1.cdq.util.XMLUtil;
import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.profiling.schedule.entities.Days;
import com.pb.spectrum.profiling.schedule.entities.Range;
import com.pb.spectrum.profiling.schedule.entities.Recurrence;
import com.pb.spectrum.profiling.schedule.entities.Schedule;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/**
 * The conversion of a serialized schedule into the product scheduler's condition, as ScheduleRuntimeManager does it.
 */
class ScheduleUnmarshallerTest {
    /**
     * Local time 14:30 on 5 January 2026 (month 0 is January in GregorianCalendar); its hour and
     * minute fill the cron fields in the weekday case.
     */
    private static final Date TWO_THIRTY_PM = new GregorianCalendar(2026, 0, 5, 14, 30).getTime();

    @Test
    void recurrenceBecomesRepeatingCronExpression() throws Exception {
        assertEquals("0 0/5 * ? * *", cron(schedule -> recurrence(schedule).setNthMinute(5)));
        assertEquals("0 0 0/2 ? * *", cron(schedule -> recurrence(schedule).setNthHour(2)));
        assertEquals("0 0 0 */3 * ?", cron(schedule -> recurrence(schedule).setNthDay(3)));
        // Chosen days keep the start time: 14:30 gives 30 in minutes and 14 in hours, and days 2
        // and 4 are listed as 2,4.
        assertEquals("0 30 14 ? * 2,4", cron(schedule -> {
            schedule.setStartTime(TWO_THIRTY_PM);
            recurrence(schedule).setDays(days("2", "4"));
        }));
        // The day code w expands to the range 2-6; with no start time, hours and minutes are 0.
        assertEquals("0 0 0 ? * 2-6", cron(schedule -> recurrence(schedule).setDays(days("w"))));
        // A first condition appends #1 to the day, and a last condition (next case) appends l.
        assertEquals("0 0 0 ? * 2#1", cron(schedule -> {
            recurrence(schedule).setCondition("first");
            schedule.getRecurrence().setDays(days("2"));
        }));
        assertEquals("0 0 0 ? * 6l", cron(schedule -> {
            recurrence(schedule).setCondition("last");
            schedule.getRecurrence().setDays(days("6"));
        }));
        // A given cron expression is passed through, but it is lower-cased with the rest of the
        // text, so MON comes back as mon.
        assertEquals("0 15 10 ? * mon", cron(schedule -> recurrence(schedule).setCronExpression("0 15 10 ? * MON")));
    }

    @Test
    void withoutRecurrenceRunsOnceOrByIntervalWithinRange() throws Exception {
        // No recurrence and no range: one run (repeat count 1), no interval (-1), no cron and no
        // start date.
        ScheduleCondition once = condition(schedule -> { });
        assertEquals(1, once.getRepeatCount());
        assertEquals(-1, once.getInterval());
        assertNull(once.getCronExpression());
        assertNull(once.getStartDate());

        // One day after the start time (86,400,000 ms).
        Date endDate = new Date(TWO_THIRTY_PM.getTime() + 86400000L);
        // The range starts at midnight on 5 January, yet the expected start date is 14:30 that
        // day, so the schedule's start time must be applied to the range's date.
        ScheduleCondition byInterval = condition(schedule -> {
            schedule.setStartTime(TWO_THIRTY_PM);
            schedule.setInterval(10);
            Range range = new Range();
            range.setStartDate(new GregorianCalendar(2026, 0, 5).getTime());
            range.setEndDate(endDate);
            range.setRepeatCount(3);
            schedule.setRange(range);
        });
        assertEquals(10, byInterval.getInterval());
        assertEquals(3, byInterval.getRepeatCount());
        assertNull(byInterval.getCronExpression());
        assertEquals(TWO_THIRTY_PM, byInterval.getStartDate());
        assertEquals(endDate, byInterval.getEndDate());
    }

    /**
     * Asserts a repeat count of -1 for every cron case before returning the expression.
     */
    private static String cron(Consumer<Schedule> setUp) throws Exception {
        ScheduleCondition condition = condition(setUp);
        assertEquals(-1, condition.getRepeatCount());
        return condition.getCronExpression();
    }

    /**
     * The lower-casing before parsing is why all expected cron text is lower case.
     */
    private static ScheduleCondition condition(Consumer<Schedule> setUp) throws Exception {
        Schedule schedule = new Schedule();
        setUp.accept(schedule);
        return new ScheduleUnmarshaller().unmarshall(XMLUtil.createDocument(Schedule.serialize(schedule).toLowerCase()));
    }

    /**
     * Replaces any Recurrence with a new one and returns it for chaining. A second call in the
     * same setup would discard the first, which is why the condition cases use getRecurrence for
     * their second setter.
     */
    private static Recurrence recurrence(Schedule schedule) {
        schedule.setRecurrence(new Recurrence());
        return schedule.getRecurrence();
    }

    /**
     * Adds the codes to the list that getDay returns.
     */
    private static Days days(String... day) {
        Days days = new Days();
        days.getDay().addAll(Arrays.asList(day));
        return days;
    }
}
