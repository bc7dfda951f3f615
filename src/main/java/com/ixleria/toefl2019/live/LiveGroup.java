package com.ixleria.toefl2019.live;

/**
 * One live group of a course in LiveCourseResponse; the app reads none of its fields.
 */
public class LiveGroup {
}
