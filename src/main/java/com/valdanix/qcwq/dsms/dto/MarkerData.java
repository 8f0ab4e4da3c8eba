/*
 * Base paging state for marker-based results: the marker string that the marker-taking repository
 * queries accept, and a flag telling whether another page exists.
 */
package com.valdanix.qcwq.dsms.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

public class MarkerData implements Serializable {
	@Schema(title = "分页标志")
	private String marker;

	@Schema(title = "是否有下一页")
	private boolean hasNext;

	public MarkerData() {
	}

	public String getMarker() {
		return marker;
	}

	public void setMarker(String marker) {
		this.marker = marker;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	@Override
	public String toString() {
		return "MarkerData{" +
				"marker='" + marker + '\'' +
				", hasNext=" + hasNext +
				'}';
	}
}
