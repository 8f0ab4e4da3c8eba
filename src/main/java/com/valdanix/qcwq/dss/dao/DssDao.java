/*
 * Stores and queries raw device records in the factors_data collection. Each record is identified
 * by a deviceId, built as deviceType plus deviceCode, and a datetime, and holds a list of factor
 * values. Writes remove any record with the same deviceId and datetime before inserting. Reads
 * assemble Criteria from record, devices, marker and inRange, sort and page through paged, and map
 * records to DTOs filtered to the requested factor codes. Tag queries narrow a set of distinct
 * deviceIds marker by marker, then fetch each selected device's newest record. inRange and paged
 * are public static and reused by the summary code.
 */
package com.valdanix.qcwq.dss.dao;

import com.valdanix.qcwq.dss.constant.OrderEnum;
import com.valdanix.qcwq.dss.dto.CodeValue;
import com.valdanix.qcwq.dss.dto.DeviceGroupData;
import com.valdanix.qcwq.dss.dto.DeviceGroupPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageQuery;
import com.valdanix.qcwq.dss.dto.DeviceTagCountQuery;
import com.valdanix.qcwq.dss.dto.DeviceTagQuery;
import com.valdanix.qcwq.dss.dto.FactorValue;
import com.valdanix.qcwq.dss.dto.FactorsData;
import com.valdanix.qcwq.dss.dto.MultiDevicePageQuery;

import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Repository
public class DssDao implements IDssDao, DssRepository, ILatestDao {
    private static final String COLLECTION = "factors_data";
    private static final String DEVICE_ID = "deviceId";
    private static final String DATETIME = "datetime";

    private final MongoTemplate mongoTemplate;

    public DssDao(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public void saveData(FactorsData data) {
        // Removing the record with the same deviceId and datetime first means a save replaces
        // rather than duplicates.
        mongoTemplate.remove(new Query(record(data.getDeviceId(), data.getDatetime())), COLLECTION);
        mongoTemplate.insert(data, COLLECTION);
    }

    @Override
    public void saveDataBatch(List<FactorsData> data) {
        // Each record is replaced one at a time; there is no single bulk write.
        data.forEach(this::saveData);
    }

    @Override
    public List<FactorsData> deleteDataBatch(String deviceType, String deviceCode, Long startTime, Long endTime) {
        // The stored deviceId is deviceType and deviceCode joined with no separator.
        Query query = new Query(inRange(Criteria.where(DEVICE_ID).is(deviceType + deviceCode), startTime, endTime));
        return remove(query);
    }

    @Override
    public List<FactorsData> delete(String deviceId, long datetime) {
        return remove(new Query(record(deviceId, datetime)));
    }

    @Override
    public FactorsData getDataByTime(String deviceType, String deviceCode, Long datetime) {
        return mongoTemplate.findOne(new Query(record(deviceType + deviceCode, datetime)), FactorsData.class, COLLECTION);
    }

    @Override
    public FactorsData getData(String deviceType, String deviceCode) {
        // With no range, this is the newest record the device has, or null when it has none.
        return latest(deviceType + deviceCode, null, null);
    }

    @Override
    public DeviceHistoryPageData queryHistoryData(DeviceHistoryPageQuery query) {
        Query mongoQuery = new Query(inRange(Criteria.where(DEVICE_ID).is(query.getDeviceType() + query.getDeviceCode()),
                query.getStartTime(), query.getEndTime()));
        DeviceHistoryPageData page = new DeviceHistoryPageData();
        page.setDeviceType(query.getDeviceType());
        page.setDeviceCode(query.getDeviceCode());
        // Counted before paging, so the total covers the whole range.
        page.setCount(mongoTemplate.count(mongoQuery, COLLECTION));
        // Each record's values are narrowed to the requested factor codes; an empty or null list
        // keeps all of them.
        page.setData(find(paged(mongoQuery, query.getPageNo(), query.getPageSize(), query.getSortField(), query.getSortOrder()))
                .stream().map(data -> factorValues(data, query.getFacCodes())).toList());
        return page;
    }

    @Override
    public DeviceGroupPageData queryMultiDevice(MultiDevicePageQuery query) {
        Criteria criteria = devices(query.getDeviceTypes(), query.getDeviceCodes(), query.getStartTime(), query.getEndTime());
        if (StringUtils.hasText(query.getMarker())) {
            // The marker is matched against the record's tag field.
            criteria.and("tag").is(query.getMarker());
        }
        Query mongoQuery = new Query(criteria);
        // Counted before paged adds skip and limit, so count is the total across pages.
        long count = mongoTemplate.count(mongoQuery, COLLECTION);
        paged(mongoQuery, query.getPageNo(), query.getPageSize(), query.getSortField(), query.getSortOrder());
        return groupPage(count, mongoQuery, query.getFacCodes());
    }

    @Override
    public Long countDeviceWithTag(DeviceTagCountQuery query) {
        List<String> types = Collections.singletonList(query.getDeviceType());
        // A blank device code drops the code filter and counts across the whole device type.
        List<String> codes = StringUtils.hasText(query.getDeviceCode()) ? List.of(query.getDeviceCode()) : null;
        Set<String> marked = deviceIds(marker(devices(types, codes, query.getStartTime(), query.getEndTime()),
                query.getMarkerName(), query.getMarkerValue()));
        // A null or true hasMarker counts marked devices; only an explicit false counts the rest.
        // Example: devices A, B and C have records in range and only A carries the marker, so
        // false returns 2.
        if (!Boolean.FALSE.equals(query.getHasMarker())) {
            return (long) marked.size();
        }
        Set<String> unmarked = deviceIds(devices(types, codes, query.getStartTime(), query.getEndTime()));
        unmarked.removeAll(marked);
        return (long) unmarked.size();
    }

    @Override
    public DeviceGroupPageData queryDeviceWithTag(DeviceTagQuery query) {
        Set<String> selected = deviceIds(devices(query.getDeviceTypes(), null, query.getStartTime(), query.getEndTime()));
        // markerNames, markerValues and hasMarkers are read by the same index, so the latter two
        // need at least as many entries as markerNames.
        for (int i = 0; i < query.getMarkerNames().size(); i++) {
            Set<String> marked = deviceIds(marker(devices(query.getDeviceTypes(), null, query.getStartTime(), query.getEndTime()),
                    query.getMarkerNames().get(i), query.getMarkerValues().get(i)));
            // "false" in any case removes devices carrying this marker, and any other value keeps
            // only those devices, so several markers narrow the set in turn.
            if ("false".equalsIgnoreCase(query.getHasMarkers().get(i))) {
                selected.removeAll(marked);
            } else {
                selected.retainAll(marked);
            }
        }
        // Returning early also avoids an orOperator with no clauses.
        if (selected.isEmpty()) {
            return new DeviceGroupPageData(0L, List.of());
        }
        // One extra query per selected device finds its newest record in the range. The exact
        // deviceId and datetime matches are then combined with or and fetched in one paged query.
        List<Criteria> newest = selected.stream()
                .map(deviceId -> record(deviceId, latest(deviceId, query.getStartTime(), query.getEndTime()).getDatetime()))
                .toList();
        Query mongoQuery = paged(new Query(new Criteria().orOperator(newest)), query.getPageNo(), query.getPageSize(),
                query.getOrderField(), query.getSortOrder());
        // The count is the number of selected devices, not the page length.
        return groupPage((long) selected.size(), mongoQuery, null);
    }

    @Override
    public DeviceGroupPageData getHistoryDataByIds(List<String> deviceIds, Long startTime, Long endTime, String factorCode) {
        Query query = new Query(inRange(Criteria.where(DEVICE_ID).in(deviceIds), startTime, endTime)).with(Sort.by(DATETIME));
        // The comma-separated codes are split with trimming and empty tokens dropped; a null or
        // blank string gives an empty list, which keeps all factors. The count is the number of
        // records, and no paging is applied.
        List<DeviceGroupData> data = groupData(query, List.of(StringUtils.tokenizeToStringArray(factorCode, ",")));
        return new DeviceGroupPageData((long) data.size(), data);
    }

    private List<FactorsData> find(Query query) {
        return mongoTemplate.find(query, FactorsData.class, COLLECTION);
    }

    private List<FactorsData> remove(Query query) {
        // Matching records are read before deletion so the caller gets what was removed; an empty
        // list means nothing matched.
        List<FactorsData> removed = find(query);
        mongoTemplate.remove(query, COLLECTION);
        return removed;
    }

    private FactorsData latest(String deviceId, Long startTime, Long endTime) {
        Query query = new Query(inRange(Criteria.where(DEVICE_ID).is(deviceId), startTime, endTime));
        return mongoTemplate.findOne(query.with(Sort.by(Direction.DESC, DATETIME)), FactorsData.class, COLLECTION);
    }

    private Set<String> deviceIds(Criteria criteria) {
        // Copied into a HashSet so the callers can removeAll and retainAll on it.
        return new HashSet<>(mongoTemplate.findDistinct(new Query(criteria), DEVICE_ID, COLLECTION, String.class));
    }

    private DeviceGroupPageData groupPage(Long count, Query query, Collection<String> factorCodes) {
        return new DeviceGroupPageData(count, groupData(query, factorCodes));
    }

    private List<DeviceGroupData> groupData(Query query, Collection<String> factorCodes) {
        return find(query).stream().map(data -> {
            List<CodeValue> values = factorValues(data, factorCodes).stream()
                    .map(value -> new CodeValue(value.getFactorCode(), value.getValue())).toList();
            DeviceGroupData group = new DeviceGroupData(data.getDeviceType(), data.getDeviceCode(), data.getDatetime(), values);
            // occurTime is not a constructor argument, so it is copied separately.
            group.setOccurTime(data.getOccurTime());
            return group;
        }).toList();
    }

    private static List<FactorValue> factorValues(FactorsData data, Collection<String> factorCodes) {
        if (CollectionUtils.isEmpty(factorCodes)) {
            return data.getFactorValues();
        }
        // Keeps the record's own value order and drops values with other codes.
        return data.getFactorValues().stream().filter(value -> factorCodes.contains(value.getFactorCode())).toList();
    }

    private static Criteria record(String deviceId, Long datetime) {
        return Criteria.where(DEVICE_ID).is(deviceId).and(DATETIME).is(datetime);
    }

    private static Criteria devices(List<String> deviceTypes, List<String> deviceCodes, Long startTime, Long endTime) {
        // Null or empty type and code lists add no filter, so only the time range limits the
        // match.
        Criteria criteria = inRange(new Criteria(), startTime, endTime);
        if (!CollectionUtils.isEmpty(deviceTypes)) {
            criteria.and("deviceType").in(deviceTypes);
        }
        if (!CollectionUtils.isEmpty(deviceCodes)) {
            criteria.and("deviceCode").in(deviceCodes);
        }
        return criteria;
    }

    private static Criteria marker(Criteria criteria, String markerName, String markerValue) {
        Criteria factor = Criteria.where("factorCode").is(markerName);
        if (StringUtils.hasText(markerValue)) {
            factor.and("value").is(markerValue);
        }
        // elemMatch needs one array element to carry both the code and the value; a blank
        // markerValue matches the marker with any value.
        return criteria.and("factorValues").elemMatch(factor);
    }

    public static Criteria inRange(Criteria criteria, Long startTime, Long endTime) {
        // Both bounds are inclusive and each may be null; with both null, no datetime condition is
        // added. The given Criteria is changed and returned.
        if (startTime != null || endTime != null) {
            Criteria datetime = criteria.and(DATETIME);
            if (startTime != null) {
                datetime.gte(startTime);
            }
            if (endTime != null) {
                datetime.lte(endTime);
            }
        }
        return criteria;
    }

    public static Query paged(Query query, Integer pageNo, Integer pageSize, String sortField, OrderEnum sortOrder) {
        // A sort is always applied: a blank sortField falls back to datetime, and sortOrder must
        // be non-null with a value that Direction.fromString accepts.
        query.with(Sort.by(Direction.fromString(sortOrder.getValue()), StringUtils.hasText(sortField) ? sortField : DATETIME));
        if (pageSize != null) {
            // The long cast happens before multiplying, so a large offset does not overflow int.
            // Example: pageNo 3 and pageSize 20 skip 40 and return up to 20; a null pageSize
            // returns every match.
            query.skip((long) ((pageNo == null ? 1 : pageNo) - 1) * pageSize).limit(pageSize);
        }
        return query;
    }
}
