/*
 * Reply to a statistics request (tag 104): only the error code and string.
 */
package com.bridetra.platform.model;

public class StatisticsResponse extends BaseModel {
}
