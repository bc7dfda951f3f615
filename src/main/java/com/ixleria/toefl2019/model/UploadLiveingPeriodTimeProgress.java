package com.ixleria.toefl2019.model;

/**
 * Progress the live player posts while it plays (100391): the same fields as the one it posts when it
 * ends (10039), kept locally by the home presenter but not uploaded at once.
 */
public class UploadLiveingPeriodTimeProgress extends UploadLiveingProgress {
}
