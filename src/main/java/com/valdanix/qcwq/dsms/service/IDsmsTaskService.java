/*
 * Declares the lifecycle of summary tasks that aggregate a chosen time range, from creation
 * through lookup and stopping to paged listing, with each reply wrapped in a Result.
 */
package com.valdanix.qcwq.dsms.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.qcwq.dsms.dto.SummaryTaskDto;

public interface IDsmsTaskService {

	/**
	 * 创建一个聚合任务（指定聚合的时间范围）
	 */
	public Result<String> createTask(SummaryTaskDto dto);	
	
	/**
	 * 获取任务信息
	 */
	public Result<SummaryTaskDto> findTask(String id);
	
	/**
	 * 中止任务
	 */
	public Result stopTask(String code,String reason);
	
	/**
	 * 获取时间段内时间状态的聚合任务列表
	 */
	public Result<QueryResult<SummaryTaskDto>> list(Long startTime, Long endTime, Integer pageNo, Integer pageSize);
	
}
