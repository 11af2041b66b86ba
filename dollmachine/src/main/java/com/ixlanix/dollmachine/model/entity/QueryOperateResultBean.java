package com.ixlanix.dollmachine.model.entity;

/**
 * The payload of QueryOperateResultRespone; none of its fields are read.
 */
public class QueryOperateResultBean {
}
