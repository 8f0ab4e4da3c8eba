/*
 * Adds nothing to DeviceHistoryData; it is the type returned for paged single-device history
 * queries.
 */
package com.valdanix.qcwq.dss.dto;

public class DeviceHistoryPageData extends DeviceHistoryData {
}
