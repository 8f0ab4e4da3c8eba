/*
 * Runs summary rollup tasks. createTask stores a task as NEW and hands run() to the TaskExecutor,
 * so the caller gets the id before any work is done. run() moves the task to RUNNING and turns raw
 * device readings in the task range into minute summaries. It then rolls each level's summaries up
 * into the next wider interval until getNextIntervalType returns null, and marks the task
 * FINISHED. Every status change goes through moveStatus, a conditional update, so a stop and a
 * start racing on one task cannot both succeed.
 */
package com.valdanix.qcwq.dsms.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.platform.error.ErrorCode;
import com.valdanix.platform.exception.ParamErrorException;
import com.valdanix.qcwq.dsms.constant.SummaryTaskStatusEnum;
import com.valdanix.qcwq.dsms.constant.TimeIntervalType;
import com.valdanix.qcwq.dsms.dao.ISummaryDao;
import com.valdanix.qcwq.dsms.dto.FactorSummaryData;
import com.valdanix.qcwq.dsms.dto.SummaryTaskDto;
import com.valdanix.qcwq.dss.constant.OrderEnum;
import com.valdanix.qcwq.dss.dao.DssDao;
import com.valdanix.qcwq.dss.dao.IDssDao;
import com.valdanix.qcwq.dss.dto.CodeValue;
import com.valdanix.qcwq.dss.dto.DeviceGroupData;
import com.valdanix.qcwq.dss.dto.MultiDevicePageQuery;

import org.springframework.core.task.TaskExecutor;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Service
public class DsmsTaskService implements IDsmsTaskService {
    private static final String COLLECTION = "summary_task";
    private static final String STATUS = "status";

    private final MongoTemplate mongoTemplate;
    private final IDssDao dssDao;
    private final ISummaryDao summaryDao;
    private final TaskExecutor taskExecutor;

    public DsmsTaskService(MongoTemplate mongoTemplate, IDssDao dssDao, ISummaryDao summaryDao, TaskExecutor taskExecutor) {
        this.mongoTemplate = mongoTemplate;
        this.dssDao = dssDao;
        this.summaryDao = summaryDao;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public Result<String> createTask(SummaryTaskDto dto) {
        // Both bounds are required and may be equal; a reversed range is rejected before anything
        // is stored.
        if (dto.getStartTime() == null || dto.getEndTime() == null || dto.getStartTime() > dto.getEndTime()) {
            throw new ParamErrorException(ErrorCode.PARAM_NOT_MATCH, "startTime, endTime");
        }
        dto.setStatus(SummaryTaskStatusEnum.NEW);
        // The insert assigns the generated id to the returned task, which both the background run
        // and the result use.
        SummaryTaskDto task = mongoTemplate.insert(dto, COLLECTION);
        taskExecutor.execute(() -> run(task));
        return Result.success(task.getId());
    }

    @Override
    public Result<SummaryTaskDto> findTask(String id) {
        return Result.success(mongoTemplate.findById(id, SummaryTaskDto.class, COLLECTION));
    }

    @Override
    public Result stopTask(String code, String reason) {
        Update interrupt = Update.update(STATUS, SummaryTaskStatusEnum.INTERRUPT).set("reason", reason);
        // Only NEW or RUNNING tasks can be stopped; the result is false for an unknown id or a
        // task already FINISHED or INTERRUPT. A RUNNING task stops at its next level check, not at
        // once.
        return Result.success(moveStatus(code, interrupt, SummaryTaskStatusEnum.NEW, SummaryTaskStatusEnum.RUNNING));
    }

    @Override
    public Result<QueryResult<SummaryTaskDto>> list(Long startTime, Long endTime, Integer pageNo, Integer pageSize) {
        Criteria criteria = new Criteria();
        // Tasks are matched by containment: their range must start at or after startTime and end
        // at or before endTime.
        if (startTime != null) {
            criteria.and("startTime").gte(startTime);
        }
        if (endTime != null) {
            criteria.and("endTime").lte(endTime);
        }
        Query query = new Query(criteria);
        // Counted before paged adds sort, skip and limit, so total covers every matching task.
        long total = mongoTemplate.count(query, COLLECTION);
        DssDao.paged(query, pageNo, pageSize, "startTime", OrderEnum.ASC);
        return Result.success(new QueryResult<>(mongoTemplate.find(query, SummaryTaskDto.class, COLLECTION), total));
    }

    private void run(SummaryTaskDto task) {
        // If the task is no longer NEW, for example because it was stopped before the executor
        // picked it up, nothing runs.
        if (!moveStatus(task.getId(), Update.update(STATUS, SummaryTaskStatusEnum.RUNNING), SummaryTaskStatusEnum.NEW)) {
            return;
        }
        // Each entry is a [deviceCode, factorCode] list; readings fills it so the higher levels
        // know which pairs to read back, and List equality drops duplicates.
        Set<List<String>> factors = new LinkedHashSet<>();
        rollUp(readings(task, factors), TimeIntervalType.MIN);
        // lower is the interval just written and type the one built from it, starting with MIN
        // feeding the next type; the loop ends when no wider type exists.
        for (TimeIntervalType lower = TimeIntervalType.MIN, type = next(lower); type != null; lower = type, type = next(type)) {
            // Status is read from the database at each level, so an INTERRUPT set by stopTask ends
            // the run here and leaves the task INTERRUPT.
            if (findTask(task.getId()).getData().getStatus() != SummaryTaskStatusEnum.RUNNING) {
                return;
            }
            Long from = type.getStartTime(task.getStartTime());
            // The range is widened to whole buckets of this interval, so each wider bucket is
            // rebuilt from all its stored lower-level summaries, including ones written earlier
            // outside the task range.
            Long to = type.getEndTime(type.getStartTime(task.getEndTime()));
            for (List<String> factor : factors) {
                // A null field type reads whole documents, because rollUp needs every statistic.
                rollUp(summaryDao.find(factor.get(0), factor.get(1), null, lower.getValue(), from, to), type);
            }
        }
        // This update is conditional on RUNNING, so a stop that lands during the last level keeps
        // the task INTERRUPT.
        moveStatus(task.getId(), Update.update(STATUS, SummaryTaskStatusEnum.FINISHED), SummaryTaskStatusEnum.RUNNING);
    }

    private List<FactorSummaryData> readings(SummaryTaskDto task, Set<List<String>> factors) {
        TimeIntervalType min = TimeIntervalType.MIN;
        // Raw records are read across the minute-aligned task range in ascending order, which
        // rollUp needs so that first and last are the earliest and latest values.
        MultiDevicePageQuery query = new MultiDevicePageQuery(null, null, null, null, min.getStartTime(task.getStartTime()),
                min.getEndTime(min.getStartTime(task.getEndTime())), null, null, null, OrderEnum.ASC);
        List<FactorSummaryData> rows = new ArrayList<>();
        for (DeviceGroupData reading : dssDao.queryMultiDevice(query).getData()) {
            for (CodeValue value : reading.getValues()) {
                // Only numeric values are summarised; other values, null included, are skipped and
                // their pair is not recorded.
                if (value.getValue() instanceof Number number) {
                    factors.add(List.of(reading.getDeviceCode(), value.getFactorCode()));
                    // Each reading starts as a one-reading summary: sum, max, min, first and last
                    // all equal the value, and count is 1.
                    FactorSummaryData row = new FactorSummaryData();
                    row.setDeviceCode(reading.getDeviceCode());
                    row.setFactorCode(value.getFactorCode());
                    row.setDatetime(reading.getDatetime());
                    row.setSum(number.doubleValue());
                    row.setMax(number.doubleValue());
                    row.setMin(number.doubleValue());
                    row.setFirst(number.doubleValue());
                    row.setLast(number.doubleValue());
                    row.setCount(1L);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private void rollUp(List<FactorSummaryData> rows, TimeIntervalType type) {
        Map<List<Object>, FactorSummaryData> buckets = new LinkedHashMap<>();
        for (FactorSummaryData row : rows) {
            // Each row's datetime is overwritten with its bucket start, so rows in one bucket
            // share a key; the rows passed in are changed.
            row.setDatetime(type.getStartTime(row.getDatetime()));
            // The first row of a bucket becomes the stored summary and later rows fold into it,
            // leaving first untouched. Example: MIN readings 2, 5, 3 in one minute give sum 10,
            // max 5, min 2, first 2, last 3 and count 3. List.of throws NullPointerException if
            // the device, factor or datetime is null.
            buckets.merge(List.of(row.getDeviceCode(), row.getFactorCode(), row.getDatetime()), row, (bucket, later) -> {
                bucket.setSum(bucket.getSum() + later.getSum());
                bucket.setMax(Math.max(bucket.getMax(), later.getMax()));
                bucket.setMin(Math.min(bucket.getMin(), later.getMin()));
                bucket.setLast(later.getLast());
                bucket.setCount(bucket.getCount() + later.getCount());
                return bucket;
            });
        }
        // save replaces any existing document for the same bucket, so rerunning a task overwrites
        // instead of adding.
        buckets.values().forEach(summary -> summaryDao.save(summary, type.getValue()));
    }

    private boolean moveStatus(String id, Update update, SummaryTaskStatusEnum... from) {
        // The cast passes the statuses as the in() values. Because the id and the allowed statuses
        // are matched in one update, the change acts as a compare-and-set.
        Query query = new Query(Criteria.where("id").is(id).and(STATUS).in((Object[]) from));
        // True only when a document was actually changed.
        return mongoTemplate.updateFirst(query, update, SummaryTaskDto.class, COLLECTION).getModifiedCount() > 0;
    }

    private static TimeIntervalType next(TimeIntervalType type) {
        return TimeIntervalType.getNextIntervalType(type.getValue());
    }
}
