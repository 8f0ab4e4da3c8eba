/*
 * Checks the summary-task service against stored readings. A task is created for a time range, and
 * its work is caught by a queued executor and run by hand. The summaries it writes are then read
 * back by level and field. RUNS is static and shared by all tests, so a test that creates tasks
 * either runs or clears what they queued.
 */
package com.valdanix.qcwq.dsms.service;

import static com.valdanix.qcwq.dss.service.SaveDataTest.raw;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valdanix.dto.QueryResult;
import com.valdanix.platform.exception.ParamErrorException;
import com.valdanix.qcwq.MongoTestBase;
import com.valdanix.qcwq.dsms.constant.SummaryTaskStatusEnum;
import com.valdanix.qcwq.dsms.dto.SummaryTaskDto;
import com.valdanix.qcwq.dsms.dto.SummaryTimeValue;
import com.valdanix.qcwq.dss.service.ISaveData;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.core.task.TaskExecutor;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class DsmsTaskServiceTest extends MongoTestBase {
    // local times, so the buckets hold in any zone
    private static final DateTime TEN = new DateTime(2024, 2, 15, 10, 0);
    private static final Queue<Runnable> RUNS = new ConcurrentLinkedQueue<>();

    /**
     * Replaces the task executor so that submitted work is only queued, which lets a test see a
     * task as NEW before running it synchronously with RUNS.remove().run().
     */
    @TestConfiguration
    static class QueuedRuns {
        @Bean
        @Primary
        TaskExecutor queuedTaskExecutor() {
            return RUNS::add;
        }
    }

    @Autowired
    private ISaveData saveData;
    @Autowired
    private IDsmsTaskService taskService;
    @Autowired
    private IDsmsService dsmsService;

    /**
     * Epoch millis that many minutes and seconds after TEN; for example, at(75, 0) is 11:15 local
     * time on the same day.
     */
    private static long at(int minutes, int seconds) {
        return TEN.plusMinutes(minutes).plusSeconds(seconds).getMillis();
    }

    private String createTask(long startTime, long endTime) {
        SummaryTaskDto task = new SummaryTaskDto();
        task.setStartTime(startTime);
        task.setEndTime(endTime);
        return taskService.createTask(task).getData();
    }

    private SummaryTaskStatusEnum status(String id) {
        return taskService.findTask(id).getData().getStatus();
    }

    /**
     * Queries each field with start and end both equal to time, asserts that exactly one row
     * matches, and reads that row's property of the same name, so the list is ordered sum, max,
     * min, first, last, count.
     */
    private List<Object> figures(String deviceCode, int timeInterval, long time) {
        return List.of("sum", "max", "min", "first", "last", "count").stream().map(field -> {
            List<SummaryTimeValue> rows = dsmsService.getHistoryData(deviceCode, "pm25", field, timeInterval, time, time);
            assertEquals(1, rows.size());
            return new BeanWrapperImpl(rows.get(0)).getPropertyValue(field);
        }).toList();
    }

    @Test
    void taskSummarizesReadingsLevelByLevel() throws Exception {
        // The reading at 120:00 lies past the task's end and must stay out of every figure. The
        // integer 3 is still expected to add up with 1.0.
        saveData.saveDataBatch(List.of(
                raw("AIR01", "d1", at(0, 10), Map.of("pm25", 1.0, "state", "ok")),
                raw("AIR01", "d1", at(0, 40), Map.of("pm25", 3)),
                raw("AIR01", "d1", at(30, 0), Map.of("pm25", 5.0)),
                raw("AIR01", "d1", at(75, 0), Map.of("pm25", 7.0)),
                raw("AIR01", "d2", at(5, 0), Map.of("pm25", 100.0)),
                raw("AIR01", "d2", at(119, 59), Map.of("pm25", 50.0)),
                raw("AIR01", "d1", at(120, 0), Map.of("pm25", 1000.0))));
        // The end is inclusive, so d2's reading at 119:59 is expected in its day figures.
        String id = createTask(at(0, 0), at(119, 59));
        assertEquals(SummaryTaskStatusEnum.NEW, status(id));
        RUNS.remove().run();

        assertEquals(SummaryTaskStatusEnum.FINISHED, status(id));
        // Buckets at levels 1 and 2 from 0:00 hold only the readings at 0:10 and 0:40: sum 1+3 =
        // 4.0, first 1.0, last 3.0, count 2.
        assertEquals(List.of(4.0, 3.0, 1.0, 1.0, 3.0, 2L), figures("d1", 1, at(0, 0)));
        assertEquals(List.of(4.0, 3.0, 1.0, 1.0, 3.0, 2L), figures("d1", 2, at(0, 0)));
        // The level 4 bucket from 0:00 also takes the 30:00 reading (sum 9.0, count 3), but 75:00
        // falls into the level 4 bucket that starts at 60:00.
        assertEquals(List.of(9.0, 5.0, 1.0, 1.0, 5.0, 3L), figures("d1", 4, at(0, 0)));
        assertEquals(List.of(7.0, 7.0, 7.0, 7.0, 7.0, 1L), figures("d1", 4, at(60, 0)));
        long day = TEN.withTimeAtStartOfDay().getMillis();
        // All four d1 readings in range fall into the day bucket, 1+3+5+7 = 16.0, while the 1000.0
        // at 12:00 does not.
        assertEquals(List.of(16.0, 7.0, 1.0, 1.0, 7.0, 4L), figures("d1", 5, day));
        assertEquals(List.of(150.0, 100.0, 50.0, 100.0, 50.0, 2L), figures("d2", 5, day));
        assertEquals(List.of(16.0, 7.0, 1.0, 1.0, 7.0, 4L), figures("d1", 7, TEN.withDayOfMonth(1).withTimeAtStartOfDay().getMillis()));
        // The non-numeric state factor is expected to have no summary.
        assertNull(dsmsService.getLatestData("d1", "state", "sum", 1));
    }

    @Test
    void stoppedTaskEndsInterruptedWithItsReason() {
        String id = createTask(at(0, 0), at(59, 0));
        // Stopping before the queued run returns true. The run then ends as INTERRUPT with the
        // reason kept, and stopping again returns false.
        assertEquals(true, taskService.stopTask(id, "maintenance").getData());
        RUNS.remove().run();

        SummaryTaskDto task = taskService.findTask(id).getData();
        assertEquals(SummaryTaskStatusEnum.INTERRUPT, task.getStatus());
        assertEquals("maintenance", task.getReason());
        assertEquals(false, taskService.stopTask(id, "again").getData());
    }

    @Test
    void listsTasksWhoseRangeLiesInTheGivenOne() {
        String first = createTask(at(0, 0), at(59, 0));
        String second = createTask(at(60, 0), at(119, 0));
        // These tasks are never run, so their queued work is dropped here.
        RUNS.clear();

        // Only the second task's range, 60:00 to 119:00, lies inside 30:00 to 120:00; the first
        // starts before it.
        QueryResult<SummaryTaskDto> inside = taskService.list(at(30, 0), at(120, 0), 1, 10).getData();
        assertEquals(1L, inside.getTotal());
        assertEquals(second, inside.getList().get(0).getId());
        QueryResult<SummaryTaskDto> paged = taskService.list(null, null, 1, 1).getData();
        assertEquals(2L, paged.getTotal());
        assertEquals(List.of(first), paged.getList().stream().map(SummaryTaskDto::getId).toList());
    }

    @Test
    void refusesRangeStartingAfterItsEnd() {
        // An end before the start is refused, and nothing is stored, so the unfiltered list totals
        // 0.
        assertThrows(ParamErrorException.class, () -> createTask(at(10, 0), at(0, 0)));
        assertEquals(0L, taskService.list(null, null, null, null).getData().getTotal());
    }
}
