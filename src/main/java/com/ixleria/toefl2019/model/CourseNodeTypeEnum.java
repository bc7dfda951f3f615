package com.ixleria.toefl2019.model;

/**
 * Kind of a course node; VideoProcess defaults to VIDEO.
 */
public enum CourseNodeTypeEnum {
    VIDEO(1);

    public final int value;

    CourseNodeTypeEnum(int value) {
        this.value = value;
    }
}
