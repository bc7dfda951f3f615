package com.ixleria.toefl2019.view.calendar;

import java.util.HashMap;

/**
 * Holds the marked days of the study calendar (date string to mark), shared by the history screen
 * that sets them and the day cells that read them.
 */
public class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    public static void setMarkData(HashMap<String, String> data) {
        markData = data;
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }
}
