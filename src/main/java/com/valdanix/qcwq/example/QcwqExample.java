/*
 * Seeds a MongoDB-backed program with readings of two devices and then calls each save, query,
 * summary, task and delete service on them, printing every result. An in-memory MongoDB server is
 * bound before Spring starts, and it is shut down only after the context is closed. The saved
 * readings flow into the history queries and into a summary task, and main polls that task until
 * it finishes before reading any summary. Each time passed to a query is derived from the
 * local-time 10:00 base.
 */
package com.valdanix.qcwq.example;

import com.valdanix.qcwq.QcwqApplication;
import com.valdanix.qcwq.dsms.constant.SummaryTaskStatusEnum;
import com.valdanix.qcwq.dsms.constant.TimeIntervalType;
import com.valdanix.qcwq.dsms.dto.SummaryTaskDto;
import com.valdanix.qcwq.dsms.service.IDsmsService;
import com.valdanix.qcwq.dsms.service.IDsmsTaskService;
import com.valdanix.qcwq.dss.dao.DssFieldCorrectionDao;
import com.valdanix.qcwq.dss.dto.DeleteCriteria;
import com.valdanix.qcwq.dss.dto.FactorsRawData;
import com.valdanix.qcwq.dss.model.DssFieldCorrection;
import com.valdanix.qcwq.dss.service.IDeleteData;
import com.valdanix.qcwq.dss.service.ILatestDataWrapService;
import com.valdanix.qcwq.dss.service.IQueryHistoryData;
import com.valdanix.qcwq.dss.service.ISaveData;
import com.valdanix.stubs.mongo.MongoStandIn;

import de.bwaldvogel.mongo.MongoServer;

import org.joda.time.DateTime;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.support.PropertiesLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A caller of qcwq: starts the MongoDB stand-in and the program, runs every job once on readings
 * of two devices between 10:00 and 12:00 on 2024-02-15 (local time), and prints each answer in a line.
 */
public final class QcwqExample {
    /**
     * One minute in milliseconds, the unit used for every time offset from the 10:00 base.
     */
    private static final long MINUTE = 60_000L;

    private QcwqExample() {
    }

    private static void print(String job, Object answer) {
        System.out.println(">> " + job + ": " + answer);
    }

    public static void main(String[] args) throws Exception {
        // The server is bound before SpringApplication.run because the context connects to the
        // same spring.data.mongodb.uri while it starts.
        MongoServer mongo = MongoStandIn.start(PropertiesLoaderUtils.loadAllProperties("application.properties").getProperty("spring.data.mongodb.uri"));
        ConfigurableApplicationContext context = SpringApplication.run(QcwqApplication.class, args);
        // Any payload event published after this line is printed under the label "event".
        context.addApplicationListener(ApplicationListener.forPayload(payload -> print("event", payload)));
        ISaveData saveData = context.getBean(ISaveData.class);
        IQueryHistoryData query = context.getBean(IQueryHistoryData.class);
        IDsmsTaskService tasks = context.getBean(IDsmsTaskService.class);
        IDsmsService dsms = context.getBean(IDsmsService.class);
        // Midnight-based local time in the JVM default zone, so the millisecond value depends on
        // where the program runs.
        long ten = new DateTime(2024, 2, 15, 10, 0).getMillis();
        int min = TimeIntervalType.MIN.getValue();
        int hour = TimeIntervalType.HOUR.getValue();

        // The mapping from "pm2.5" to "pm25" for AIR01 is saved before any reading, so it exists
        // when the single reading below sends "pm2.5".
        DssFieldCorrection correction = new DssFieldCorrection();
        correction.setDeviceType("AIR01");
        correction.setOriginalFieldName("pm2.5");
        correction.setCorrectFieldName("pm25");
        context.getBean(DssFieldCorrectionDao.class).save(correction);

        List<FactorsRawData> batch = new ArrayList<>();
        // The loop alternates devices: i=0 gives AIR01d1 at 10:00 with pm25 10.0 and alarm "0",
        // i=1 gives WAT02d2 at 10:20 with ph 11.0, i=2 gives AIR01d1 at 10:40 with pm25 12.0 and
        // alarm "1", and i=3 gives WAT02d2 at 11:00 with ph 13.0.
        for (int i = 0; i < 4; i++) {
            FactorsRawData raw = new FactorsRawData();
            raw.setDeviceId(i % 2 == 0 ? "AIR01d1" : "WAT02d2");
            raw.setDatetime(ten + i * 20 * MINUTE);
            raw.addValue(i % 2 == 0 ? "pm25" : "ph", 10.0 + i);
            raw.addValue("alarm", i == 2 ? "1" : "0");
            batch.add(raw);
        }
        print("save batch", saveData.saveDataBatch(batch));
        FactorsRawData single = new FactorsRawData();
        single.setDeviceType("AIR01");
        single.setDeviceCode("d1");
        // At 11:10 (70 minutes after 10:00), this reading is later than every batch reading.
        single.setDatetime(ten + 70 * MINUTE);
        single.addValue("pm2.5", 25.0);
        print("save with a wrong field name", saveData.saveData(single));
        // The values are replaced with pm10 only, so the update sends the same device and time
        // with a different factor.
        single.setFactorValues(Map.of("pm10", 40.0));
        print("update", saveData.updateData(single));

        print("latest", context.getBean(ILatestDataWrapService.class).getDataBatch(Map.of("AIR01", "d1", "WAT02", "d2")));
        print("history", query.getHistoryData("AIR01", "d1", List.of("pm25"), ten, null, 1, 2, null, null));
        print("multi-device", query.getMultiDeviceData(List.of("AIR01", "WAT02"), null, null, null, ten, null, 1, 10, "datetime", "asc"));
        print("by ids", query.getHistoryDataByIds(List.of("AIR01d1", "WAT02d2"), ten, ten + 30 * MINUTE, "pm25,ph"));
        print("devices with alarm 1", query.countDeviceWithTag("alarm", "1", ten, null, true, "AIR01", null));
        print("devices without alarm 1", query.queryDeviceWithTag(List.of("AIR01", "WAT02"), List.of("alarm"), List.of("1"), List.of("false"),
                ten, null, "datetime", 1, 10, null));

        SummaryTaskDto task = new SummaryTaskDto();
        task.setStartTime(ten);
        // Subtracting one millisecond makes the range end at 11:59:59.999, which covers exactly
        // the two hours starting at 10:00.
        task.setEndTime(ten + 120 * MINUTE - 1);
        String id = tasks.createTask(task).getData();
        // The summary reads below run only after the task reports FINISHED, so they see its
        // output; the loop checks again every 50 ms.
        while (tasks.findTask(id).getData().getStatus() != SummaryTaskStatusEnum.FINISHED) {
            Thread.sleep(50);
        }
        print("task", tasks.findTask(id));
        print("summary latest max", dsms.getLatestData("d1", "pm25", "max", min));
        print("summary first", dsms.getFirstData("d1", "pm25", "first", hour));
        print("summary history", dsms.getHistoryData("d1", "pm25", "sum", hour, ten, ten + 120 * MINUTE));
        print("marker page", dsms.getSingleFactorHistoryData("d1", "count", "pm25", min, ten, null, null, 2));
        print("multi-factor marker page", dsms.getMultiFactorHistoryData("d1", "last", List.of(), min, ten, null, null, 2));
        print("multi-factor page", dsms.getMultiFactorHistoryPageData("d1", "sum", List.of(), hour, ten, null, 1, 10));
        print("multi-device page", dsms.getMultiDeviceHistoryPageData(List.of("d1", "d2"), "sum", null, hour, ten, null, 1, 10));

        // The same dto, with the same times, is sent again with its id set to null, so the second
        // call does not carry an id.
        task.setId(null);
        String second = tasks.createTask(task).getData();
        print("stop", tasks.stopTask(second, "stopped by the example"));
        print("tasks", tasks.list(ten, ten + 120 * MINUTE, 1, 10));

        DeleteCriteria criteria = new DeleteCriteria();
        criteria.setDeviceType("AIR01");
        criteria.setDeviceCode("d1");
        criteria.setStartTime(ten);
        // The range 10:00 to 10:59 covers the AIR01 d1 readings at 10:00 and 10:40 but not the one
        // at 11:10.
        criteria.setEndTime(ten + 59 * MINUTE);
        context.getBean(IDeleteData.class).delete(criteria);
        print("history after delete", query.getHistoryData("AIR01", "d1", null, null, null, null, null, null, null));
        // Catching RuntimeException lets main go on to close the context and the server after this
        // call fails.
        try {
            dsms.getLatestData("d1", "pm25", "avg", min);
        } catch (RuntimeException e) {
            print("unknown fieldType", e);
        }
        context.close();
        mongo.shutdown();
    }
}
