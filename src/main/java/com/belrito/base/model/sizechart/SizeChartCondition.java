package com.belrito.base.model.sizechart;

/**
 * One field, operator and value, all as strings; nothing here evaluates them.
 */
public class SizeChartCondition {
    private String field, operator, value;

    public String getField() { return field; }
    public String getOperator() { return operator; }
    public String getValue() { return value; }
}
