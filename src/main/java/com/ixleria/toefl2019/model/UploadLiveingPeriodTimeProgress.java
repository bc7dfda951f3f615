package com.ixleria.toefl2019.model;

/**
 * Watched time of a live class, posted by the live player and saved by the home presenter.
 */
public class UploadLiveingPeriodTimeProgress {
}
