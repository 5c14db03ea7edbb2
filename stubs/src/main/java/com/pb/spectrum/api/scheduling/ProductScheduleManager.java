// Stand-in for the Spectrum platform's product scheduler, handed on to Quartz (a RAM job store).
// A condition with a cron expression (Quartz syntax) gets a cron trigger; without one, a simple trigger that runs
// repeatCount times (-1: no end), every interval minutes. startDate and endDate bound either; a missing startDate
// means now, one second on, so that the caller has stored what it scheduled before it fires.
// When a trigger fires, the payload is handed to the callback registered under the bean name it was scheduled for.
package com.pb.spectrum.api.scheduling;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

public class ProductScheduleManager {
    private static final String MANAGER = "manager";
    private static final String BEAN_NAME = "beanName";
    private static final String PAYLOAD = "payload";

    private final Log log = LogFactory.getLog(getClass());
    private final Map<String, ScheduleCallback> callbacks = new ConcurrentHashMap<>();
    private final Scheduler scheduler;

    public ProductScheduleManager() throws SchedulerException {
        Properties properties = new Properties();
        properties.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "ProductScheduleManager-" + UUID.randomUUID());
        properties.setProperty("org.quartz.threadPool.threadCount", "2");
        scheduler = new StdSchedulerFactory(properties).getScheduler();
        scheduler.getContext().put(MANAGER, this);
        scheduler.start();
    }

    /**
     * Registers the callback that the payloads scheduled for this bean name are handed to.
     */
    public void registerCallback(String beanName, ScheduleCallback callback) {
        callbacks.put(beanName, callback);
    }

    /**
     * @return the id of the scheduled callback
     */
    public String scheduleCallback(String beanName, ScheduleCondition condition, Serializable payload) throws ScheduleException {
        String id = UUID.randomUUID().toString();
        JobDataMap data = new JobDataMap();
        data.put(BEAN_NAME, beanName);
        data.put(PAYLOAD, payload);
        TriggerBuilder<Trigger> trigger = TriggerBuilder.newTrigger().withIdentity(id)
                .startAt(condition.getStartDate() != null ? condition.getStartDate() : new Date(System.currentTimeMillis() + 1000))
                .endAt(condition.getEndDate());
        try {
            if (condition.getCronExpression() != null) {
                trigger.withSchedule(CronScheduleBuilder.cronSchedule(condition.getCronExpression()));
            } else {
                trigger.withSchedule(SimpleScheduleBuilder.simpleSchedule()
                        .withIntervalInMinutes(Math.max(condition.getInterval(), 0))
                        .withRepeatCount(condition.getRepeatCount() == -1 ? SimpleTrigger.REPEAT_INDEFINITELY : condition.getRepeatCount() - 1));
            }
            Date firstRun = scheduler.scheduleJob(JobBuilder.newJob(CallbackJob.class).withIdentity(id).usingJobData(data).build(), trigger.build());
            log.info("Scheduled " + id + " for " + beanName + ", first run at " + firstRun);
        } catch (SchedulerException | RuntimeException e) {
            throw new ScheduleException("Cannot schedule for " + beanName + ": " + e.getMessage(), e);
        }
        return id;
    }

    public Date getNextFireTime(String id) throws ScheduleException {
        try {
            Trigger trigger = scheduler.getTrigger(TriggerKey.triggerKey(id));
            if (trigger == null || trigger.getNextFireTime() == null) {
                throw new ScheduleException("No next run for " + id, null);
            }
            return trigger.getNextFireTime();
        } catch (SchedulerException e) {
            throw new ScheduleException(e.getMessage(), e);
        }
    }

    /**
     * Removes a scheduled callback; an unknown id is passed over.
     */
    public void deleteScheduledCallback(String id) throws ScheduleException {
        try {
            scheduler.deleteJob(JobKey.jobKey(id));
        } catch (SchedulerException e) {
            throw new ScheduleException(e.getMessage(), e);
        }
    }

    public void shutdown() throws SchedulerException {
        scheduler.shutdown(true);
    }

    public static class CallbackJob implements Job {
        @Override
        public void execute(JobExecutionContext context) throws JobExecutionException {
            try {
                ProductScheduleManager manager = (ProductScheduleManager) context.getScheduler().getContext().get(MANAGER);
                JobDataMap data = context.getMergedJobDataMap();
                manager.callbacks.get(data.getString(BEAN_NAME)).callback((Serializable) data.get(PAYLOAD));
            } catch (SchedulerException e) {
                throw new JobExecutionException(e);
            }
        }
    }
}
