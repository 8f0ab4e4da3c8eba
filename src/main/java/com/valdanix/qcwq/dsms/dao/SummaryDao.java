/*
 * Reads and writes per-factor summary documents, with one MongoDB collection per time interval as
 * chosen by collection(). Every query is built from the same pieces: factor or factors for device
 * and factor filters, DssDao.inRange for an inclusive datetime range, and query() for an optional
 * single-field projection. Grouped reads fetch all matching rows sorted by datetime and bucket
 * them with groups() in first-seen order. They then cut a page either by marker (markerPage, a
 * resumable lower bound) or by page number (page). The task service writes through save() and
 * reads back through find() while rolling data up.
 */
package com.valdanix.qcwq.dsms.dao;

import com.valdanix.qcwq.dsms.constant.DsmsFieldType;
import com.valdanix.qcwq.dsms.constant.TimeIntervalType;
import com.valdanix.qcwq.dsms.dto.DeviceSummaryGroupData;
import com.valdanix.qcwq.dsms.dto.DeviceSummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.FactorSummaryData;
import com.valdanix.qcwq.dsms.dto.MarkerData;
import com.valdanix.qcwq.dsms.dto.SummaryData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.SummaryHistoryData;
import com.valdanix.qcwq.dsms.dto.SummaryTimeValue;
import com.valdanix.qcwq.dss.dao.DssDao;

import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@Repository
public class SummaryDao implements ISummaryDao {
    private static final String DEVICE_CODE = "deviceCode";
    private static final String FACTOR_CODE = "factorCode";
    private static final String DATETIME = "datetime";

    private final MongoTemplate mongoTemplate;

    public SummaryDao(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public void save(FactorSummaryData summaryData, Integer timeInterval) {
        // Deleting the document with the same device, factor and datetime before inserting keeps
        // one summary per bucket in a collection, so rerunning a rollup over the same range
        // overwrites instead of duplicating.
        Criteria criteria = factor(summaryData.getDeviceCode(), summaryData.getFactorCode()).and(DATETIME).is(summaryData.getDatetime());
        mongoTemplate.remove(new Query(criteria), collection(timeInterval));
        mongoTemplate.insert(summaryData, collection(timeInterval));
    }

    @Override
    public SummaryTimeValue findLatestData(String deviceCode, String factorCode, String fieldType, Integer timeInterval) {
        // The descending datetime sort makes findOne return the newest bucket; findOne yields null
        // when the pair has no data in this interval's collection.
        Query query = query(factor(deviceCode, factorCode), fieldType).with(Sort.by(Direction.DESC, DATETIME));
        return mongoTemplate.findOne(query, SummaryTimeValue.class, collection(timeInterval));
    }

    @Override
    public SummaryTimeValue findFirstData(String deviceCode, String factorCode, String fieldType, Integer timeInterval) {
        // The ascending sort means the oldest bucket comes back.
        Query query = query(factor(deviceCode, factorCode), fieldType).with(Sort.by(DATETIME));
        return mongoTemplate.findOne(query, SummaryTimeValue.class, collection(timeInterval));
    }

    @Override
    public List<SummaryTimeValue> findHistoryData(String deviceCode, String factorCode, String fieldType, Integer timeInterval, Long startTime, Long endTime) {
        return history(deviceCode, factorCode, fieldType, timeInterval, startTime, endTime, SummaryTimeValue.class);
    }

    @Override
    public SummaryHistoryData findHistoryData(String deviceCode, String factorCode, String fieldType, Integer timeInterval, Long startTime, Long endTime,
                                              String marker, Integer pageSize) {
        // A non-blank marker replaces startTime as the inclusive lower bound, so a follow-up call
        // resumes at the row the previous page held back.
        Query query = query(DssDao.inRange(factor(deviceCode, factorCode), from(startTime, marker), endTime), fieldType).with(Sort.by(DATETIME));
        if (pageSize != null) {
            // One extra row is fetched only to learn whether another page exists. Example:
            // pageSize 3 and stored datetimes 10, 20, 30, 40, 50 fetch 10 to 40; markerPage
            // returns 10, 20, 30 and sets marker "40".
            query.limit(pageSize + 1);
        }
        SummaryHistoryData page = new SummaryHistoryData();
        page.setData(markerPage(page, mongoTemplate.find(query, SummaryTimeValue.class, collection(timeInterval)), pageSize,
                SummaryTimeValue::getDatetime));
        return page;
    }

    @Override
    public SummaryGroupData findHistoryData(String deviceCode, String fieldType, List<String> factorCodes, Integer timeInterval, Long startTime, Long endTime,
                                            String marker, Integer pageSize) {
        SummaryGroupData page = new SummaryGroupData();
        // Groups are keyed by datetime, so the marker is the datetime of the first group left out.
        // No limit is put on this query, so every matching row is loaded before the page is cut.
        page.setData(markerPage(page, factorGroups(deviceCode, fieldType, factorCodes, timeInterval, from(startTime, marker), endTime), pageSize,
                group -> group.get(0).getDatetime()));
        return page;
    }

    @Override
    public SummaryGroupPageData findHistoryPageData(String deviceCode, String fieldType, List<String> factorCodes, Integer timeInterval, Long startTime, Long endTime,
                                                    Integer pageNo, Integer pageSize) {
        // The total is the number of datetime groups in the whole range, not the number of rows,
        // and it is taken before slicing.
        List<List<SummaryData>> groups = factorGroups(deviceCode, fieldType, factorCodes, timeInterval, startTime, endTime);
        return new SummaryGroupPageData(page(groups, pageNo, pageSize), (long) groups.size());
    }

    @Override
    public DeviceSummaryGroupPageData findMultiDeviceHistoryPageData(List<String> deviceCodes, String fieldType, List<String> factorCodes, Integer timeInterval,
                                                                     Long startTime, Long endTime, Integer pageNo, Integer pageSize) {
        Query query = query(factors(Criteria.where(DEVICE_CODE).in(deviceCodes), factorCodes, startTime, endTime), fieldType)
                .with(Sort.by(DEVICE_CODE, DATETIME, FACTOR_CODE));
        // Sorting by device then datetime and keying on device@datetime gives one group per device
        // per bucket, each holding its factor rows in factor order.
        List<DeviceSummaryGroupData> groups = groups(query, FactorSummaryData.class, timeInterval, row -> row.getDeviceCode() + "@" + row.getDatetime())
                .stream().map(rows -> {
                    DeviceSummaryGroupData group = new DeviceSummaryGroupData();
                    group.setDeviceCode(rows.get(0).getDeviceCode());
                    group.setData(new ArrayList<>(rows));
                    return group;
                }).toList();
        // This constructor takes the count first, unlike SummaryGroupPageData above.
        return new DeviceSummaryGroupPageData((long) groups.size(), page(groups, pageNo, pageSize));
    }

    @Override
    public List<FactorSummaryData> find(String deviceCode, String factorCode, String fieldType, Integer timeInterval, Long startTime, Long endTime) {
        return history(deviceCode, factorCode, fieldType, timeInterval, startTime, endTime, FactorSummaryData.class);
    }

    private <T> List<T> history(String deviceCode, String factorCode, String fieldType, Integer timeInterval, Long startTime, Long endTime, Class<T> type) {
        // Both bounds are inclusive and either may be null for an open end. Results are ascending
        // by datetime, which the rollup relies on to keep first and last in time order.
        Query query = query(DssDao.inRange(factor(deviceCode, factorCode), startTime, endTime), fieldType).with(Sort.by(DATETIME));
        return mongoTemplate.find(query, type, collection(timeInterval));
    }

    private List<List<SummaryData>> factorGroups(String deviceCode, String fieldType, List<String> factorCodes, Integer timeInterval, Long startTime, Long endTime) {
        Query query = query(factors(Criteria.where(DEVICE_CODE).is(deviceCode), factorCodes, startTime, endTime), fieldType)
                .with(Sort.by(DATETIME, FACTOR_CODE));
        return groups(query, SummaryData.class, timeInterval, SummaryData::getDatetime);
    }

    private <T> List<List<T>> groups(Query query, Class<T> type, Integer timeInterval, Function<T, Object> key) {
        // LinkedHashMap keeps groups in the order their keys first appear, which follows the query
        // sort; rows inside a group keep that sort too.
        Map<Object, List<T>> groups = new LinkedHashMap<>();
        mongoTemplate.find(query, type, collection(timeInterval)).forEach(row -> groups.computeIfAbsent(key.apply(row), k -> new ArrayList<>()).add(row));
        return new ArrayList<>(groups.values());
    }

    private static <T> List<T> markerPage(MarkerData page, List<T> rows, Integer pageSize, Function<T, Long> datetime) {
        // A null pageSize, or no more rows than pageSize, returns every row and leaves hasNext and
        // marker unset on the page object.
        if (pageSize == null || rows.size() <= pageSize) {
            return rows;
        }
        page.setHasNext(true);
        // The row at index pageSize is the first one not returned, so its datetime becomes the
        // inclusive start of the next page.
        page.setMarker(String.valueOf(datetime.apply(rows.get(pageSize))));
        return rows.subList(0, pageSize);
    }

    private static <T> List<T> page(List<T> rows, Integer pageNo, Integer pageSize) {
        if (pageSize == null) {
            return rows;
        }
        // A null pageNo means page 1, and the start is clamped to the list size so a page past the
        // end is empty. Example: 25 groups, pageSize 10 and pageNo 3 give from 20 and return 5
        // groups. A pageNo below 1 makes the start negative, and subList then throws.
        int from = Math.min(((pageNo == null ? 1 : pageNo) - 1) * pageSize, rows.size());
        return rows.subList(from, Math.min(from + pageSize, rows.size()));
    }

    private static Long from(Long startTime, String marker) {
        // The marker must hold a decimal long; anything else makes Long.valueOf throw
        // NumberFormatException.
        return StringUtils.hasText(marker) ? Long.valueOf(marker) : startTime;
    }

    private static Criteria factor(String deviceCode, String factorCode) {
        return Criteria.where(DEVICE_CODE).is(deviceCode).and(FACTOR_CODE).is(factorCode);
    }

    private static Criteria factors(Criteria devices, List<String> factorCodes, Long startTime, Long endTime) {
        // A null or empty factor list adds no factor filter, so every factor of the matched
        // devices is returned. The passed Criteria is modified and returned.
        if (!CollectionUtils.isEmpty(factorCodes)) {
            devices.and(FACTOR_CODE).in(factorCodes);
        }
        return DssDao.inRange(devices, startTime, endTime);
    }

    private static Query query(Criteria criteria, String fieldType) {
        Query query = new Query(criteria);
        // With a field type, only the key fields plus the one value field named after the
        // lowercased field type constant are fetched, so other values come back null. Without one,
        // whole documents are read.
        if (fieldType != null) {
            query.fields().include(DEVICE_CODE, FACTOR_CODE, DATETIME, DsmsFieldType.getType(fieldType).name().toLowerCase());
        }
        return query;
    }

    private static String collection(Integer timeInterval) {
        // Example: TimeIntervalType.MIN selects the collection summary_min.
        return "summary_" + TimeIntervalType.getType(timeInterval).name().toLowerCase();
    }
}
