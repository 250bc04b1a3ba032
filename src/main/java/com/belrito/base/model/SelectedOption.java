package com.belrito.base.model;

/**
 * One option name and value of a variant, compared by value during matching.
 */
public class SelectedOption {
    private String name, value;

    public String getName() { return name; }
    public String getValue() { return value; }
}
