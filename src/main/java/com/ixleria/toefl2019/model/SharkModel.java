package com.ixleria.toefl2019.model;

/**
 * Element of CourseListResponse's sharks list; nothing reads its fields.
 */
public class SharkModel {
}
