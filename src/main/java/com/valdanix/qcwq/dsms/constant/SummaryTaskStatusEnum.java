/*
 * Lists the four states a summary task can report.
 */
package com.valdanix.qcwq.dsms.constant;

public enum SummaryTaskStatusEnum {
	NEW,
	RUNNING,
	INTERRUPT,
	FINISHED
}
