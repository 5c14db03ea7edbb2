/*
 * Runs the schedule REST endpoints end to end against a ScheduleServer. The server is started on a
 * new store file in a temporary folder and stopped after each test. Requests go through one
 * HttpClient with JSON bodies built by concatenation, and responses are read with Jackson. Tests
 * cover adding and its refusals, listing, renaming and disabling, deleting, and redeploying stored
 * schedules after a restart. A final test watches due profile and scorecard tasks actually run,
 * through lastRun and log messages.
 */
package com.pb.spectrum.profiling.schedule.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import host.ScheduleServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The schedule jobs over REST, on the module as the start joins it.
 */
class SchedulerServiceTest {
    /**
     * JSON for a schedule that recurs every 5 minutes; ONCE is an empty schedule.
     */
    private static final String EVERY_5_MINUTES = "{\"recurrence\":{\"nthMinute\":5}}";
    private static final String ONCE = "{}";

    private final ObjectMapper objectMapper = new ObjectMapper();
    private final HttpClient client = HttpClient.newHttpClient();
    /**
     * JUnit gives each test a new temporary folder, so each test's store file starts out absent.
     */
    @TempDir
    File dir;
    private ScheduleServer server;

    @BeforeEach
    void start() throws Exception {
        // Port 0 is passed, and the address is read back through server.getUri; tester is expected
        // back as createdBy.
        server = ScheduleServer.start(new File(dir, "schedules.ser"), 0, "tester");
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    @Test
    void addsScheduleAndRefusesOneWithoutScheduleOrWithAnExistingName() throws Exception {
        // A successful add returns a non-empty scheduleId.
        assertFalse(add("every5", "Profile", "CustomerProfile", EVERY_5_MINUTES).isEmpty());

        // A body without a schedule field must fail with status 500 and a JSON message.
        HttpResponse<String> noSchedule = call("POST", "schedule/add", task("none", "Profile", "CustomerProfile", null, true));
        assertEquals(500, noSchedule.statusCode());
        assertEquals("Schedule cannot be null.", objectMapper.readTree(noSchedule.body()).get("message").asText());

        // A second task with the same scheduleName is refused even though its type, name and
        // schedule differ.
        HttpResponse<String> sameName = call("POST", "schedule/add", task("every5", "Scorecard", "Quality", ONCE, true));
        assertEquals(500, sameName.statusCode());
        assertEquals("A schedule already exists with name every5", objectMapper.readTree(sameName.body()).get("message").asText());
    }

    @Test
    void fetchesAllSchedules() throws Exception {
        String scheduleId = add("every5", "Profile", "CustomerProfile", EVERY_5_MINUTES);
        add("weekly", "Scorecard", "Quality", "{\"recurrence\":{\"days\":{\"day\":[\"2\",\"4\"]}}}");

        // fetchAll returns a JSON array; fetch picks one entry from it by scheduleName.
        JsonNode all = fetchAll();
        assertEquals(2, all.size());
        JsonNode every5 = fetch("every5");
        assertEquals(scheduleId, every5.get("scheduleId").asText());
        assertEquals("CustomerProfile", every5.get("name").asText());
        assertEquals("tester", every5.get("createdBy").asText());
        // nextRun is expected as epoch milliseconds in the future once a recurring schedule has
        // been added.
        assertTrue(every5.get("nextRun").asLong() > System.currentTimeMillis());
        assertEquals("Scorecard", fetch("weekly").get("type").asText());
    }

    @Test
    void updatesNameAndDisables() throws Exception {
        String scheduleId = add("every5", "Profile", "CustomerProfile", EVERY_5_MINUTES);

        // PUT addresses the schedule by id and changes its scheduleName and enabled flag; the old
        // name must then be gone.
        assertEquals(200, call("PUT", "schedule/" + scheduleId, task("renamed", "Profile", "CustomerProfile", EVERY_5_MINUTES, false)).statusCode());

        assertNull(fetch("every5"));
        assertFalse(fetch("renamed").get("enabled").asBoolean());
    }

    @Test
    void deletesSchedule() throws Exception {
        String scheduleId = add("every5", "Profile", "CustomerProfile", EVERY_5_MINUTES);

        // DELETE by id must leave the list empty.
        assertEquals(200, call("DELETE", "schedule/" + scheduleId, null).statusCode());

        assertEquals(0, fetchAll().size());
    }

    @Test
    void deploysStoredEnabledSchedulesAtStart() throws Exception {
        String scheduleId = add("every5", "Profile", "CustomerProfile", EVERY_5_MINUTES);
        // Restarting on the same file shows that schedules persist: the stored schedule comes back
        // with a new scheduleId and a future nextRun.
        server.stop();

        server = ScheduleServer.start(new File(dir, "schedules.ser"), 0, "tester");

        JsonNode every5 = fetch("every5");
        assertNotEquals(scheduleId, every5.get("scheduleId").asText());
        assertTrue(every5.get("nextRun").asLong() > System.currentTimeMillis());
    }

    @Test
    void runsDueProfileAndScorecardAndRecordsLastRun() throws Exception {
        // Log records may arrive from other threads, so they are collected in a thread-safe list.
        List<String> messages = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Attached to the root logger to receive records passed up from other loggers; it is
        // removed in finally so later tests do not collect into it.
        Logger.getLogger("").addHandler(handler);
        try {
            add("profileOnce", "Profile", "CustomerProfile", ONCE);
            add("scorecardOnce", "Scorecard", "Quality", ONCE);

            // The tasks run asynchronously, so this polls every 200 ms for up to 20 seconds until
            // both one-time tasks have a non-zero lastRun.
            long deadline = System.currentTimeMillis() + 20000;
            while ((fetch("profileOnce").get("lastRun").asLong() == 0 || fetch("scorecardOnce").get("lastRun").asLong() == 0)
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
            }
            assertTrue(fetch("profileOnce").get("lastRun").asLong() > 0);
            assertTrue(fetch("scorecardOnce").get("lastRun").asLong() > 0);
            // The profile run is logged as P-1001, not as its name CustomerProfile, while the
            // scorecard message uses its name, Quality.
            assertTrue(messages.contains("Running profile P-1001"), messages.toString());
            assertTrue(messages.contains("Evaluating scorecard Quality"), messages.toString());
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
    }

    /**
     * Nothing is escaped, so names must not contain quotes; a null schedule leaves the schedule
     * field out entirely.
     */
    private String task(String scheduleName, String type, String name, String schedule, boolean enabled) {
        return "{\"scheduleName\":\"" + scheduleName + "\",\"type\":\"" + type + "\",\"name\":\"" + name + "\",\"enabled\":" + enabled
                + (schedule == null ? "" : ",\"schedule\":" + schedule) + "}";
    }

    /**
     * Adds an enabled task. A status other than 200 fails the test, with the response body as the
     * message; otherwise the new scheduleId is returned.
     */
    private String add(String scheduleName, String type, String name, String schedule) throws Exception {
        HttpResponse<String> response = call("POST", "schedule/add", task(scheduleName, type, name, schedule, true));
        assertEquals(200, response.statusCode(), response.body());
        return objectMapper.readTree(response.body()).get("scheduleId").asText();
    }

    private JsonNode fetchAll() throws Exception {
        return objectMapper.readTree(call("GET", "schedule/fetchAll", null).body());
    }

    /**
     * Linear search by scheduleName over a new fetchAll; it returns null when nothing matches,
     * which updatesNameAndDisables relies on.
     */
    private JsonNode fetch(String scheduleName) throws Exception {
        for (JsonNode scheduleTask : fetchAll()) {
            if (scheduleName.equals(scheduleTask.get("scheduleName").asText())) {
                return scheduleTask;
            }
        }
        return null;
    }

    /**
     * Resolves the path against the server URI; a null body sends no body, as the GET and DELETE
     * calls do.
     */
    private HttpResponse<String> call(String method, String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(server.getUri().resolve(path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build();
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }
}
