/*
 * Holds a period label string and a list of key/value/count statistics entries, which can be read
 * back as parallel lists of keys, values or counts. The flag passed to the outer constructor
 * decides, per list, whether reads sort the entries. getKeys, getValues and getSortedItems sort
 * the shared list in place by key before reading, so each of these calls reorders what every later
 * call sees.
 */
package com.ixleria.toefl2019.listen.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.ArrayList;

public class StatisticsBean implements Serializable {

    /**
     * Static, so each constructor call overwrites it; each list keeps its own copy of the setting
     * it was built with.
     */
    private static boolean isNeedSort = true;
    public String date = "xxxx年x月";
    public StatisticsList myMap = new StatisticsList();

    /**
     * The myMap initializer runs before this body, so the list first copies whatever static value
     * the last construction left, then is set to isNeedSort1 here; the list always ends with the
     * argument's value.
     */
    public StatisticsBean(boolean isNeedSort1) {
        StatisticsBean.isNeedSort = isNeedSort1;
        myMap.needSort = isNeedSort1;
    }

    public static class StatisticsList implements Serializable {
        public ArrayList<StatisticsItem> items;
        /**
         * Copied from the static when the list is created; after that only the outer constructor
         * changes it.
         */
        private boolean needSort = StatisticsBean.isNeedSort;

        public int getSize() {
            return items.size();
        }

        public ArrayList<Integer> getValues() {
            sort();
            ArrayList<Integer> values = new ArrayList<Integer>();
            for(StatisticsItem item:items){
                values.add(item.value);
            }
            return values;
        }
        /**
         * Reads counts in the list's current order without sorting, so it lines up with getKeys
         * only after a sorting read has run or when sorting is off.
         */
        public ArrayList<Integer> getCounts() {
            ArrayList<Integer> values = new ArrayList<Integer>();
            for(StatisticsItem item:items){
                values.add(item.count);
            }
            return values;
        }

        public ArrayList<String> getKeys() {
            sort();
            ArrayList<String> keys = new ArrayList<String>();
            for(StatisticsItem item:items){
                keys.add(item.key);
            }
            return keys;
        }
        public StatisticsList() {
            super();
            items = new ArrayList<StatisticsList.StatisticsItem>();
        }

        /**
         * Appends without checking for an existing key; two entries with the same key both stay
         * and keep their relative order when sorted, since sort swaps only on a strictly greater
         * key.
         */
        public void add(String key,int value,int count) {
            StatisticsItem item = new StatisticsItem();
            item.key=key;
            item.value=value;
            item.count=count;
            items.add(item);
        }

        /**
         * Bubble sort ascending by key with String.compareTo, so order is by character code; keys
         * "b","a","c" become "a","b","c" in the first pass, yet it still makes size passes.
         * Contents are swapped field by field through t, so an item object held elsewhere gets new
         * data rather than a new position. A null key throws.
         */
        public void sort() {
            if(!needSort){
                return;
            }
            StatisticsItem t=new StatisticsItem();
            for(int i =0;i<items.size();i++){
                for(int j=0;j<items.size()-1;j++){
                    if(items.get(j).key.compareTo(items.get(j+1).key)>0){
                        t.value=items.get(j+1).value;
                        t.key=items.get(j+1).key;
                        t.count=items.get(j+1).count;
                        items.get(j+1).key=items.get(j).key;
                        items.get(j+1).value=items.get(j).value;
                        items.get(j+1).count=items.get(j).count;
                        items.get(j).key=t.key;
                        items.get(j).value=t.value;
                        items.get(j).count=t.count;
                    }
                }
            }
        }

        /**
         * Swaps the contents of index i and size-1-i for each i below size/2; with 5 items it
         * swaps 0 with 4 and 1 with 3, leaving 2. It ignores needSort, so when sorting is on, a
         * later sorting read undoes it.
         */
        public void reverse() {
            StatisticsItem t=new StatisticsItem();
            for(int i =0;i<items.size()/2;i++){
                t.copyFrom(items.get(i));
                items.get(i).copyFrom(items.get(items.size()-1-i));
                items.get(items.size()-1-i).copyFrom(t);
            }
        }

        /**
         * Starts from 1, so an empty list, or one whose counts are all 1 or less, returns 1;
         * counts 0,3,2 give 3.
         */
        public int getMaxCount() {
            int max = 1;
            for(int i =0;i<items.size() ;i++){
                if(max<items.get(i).count){
                    max = items.get(i).count;
                }
            }
            return max;
        }

        /**
         * An inner class rather than a static nested one, so each item holds a reference to its
         * enclosing list, and serializing an item also serializes that list.
         */
        class StatisticsItem implements Serializable {
            String key;
            int value;
            int count;


            public void copyFrom(StatisticsItem src) {
                this.key=src.key;
                this.value=src.value;
                this.count=src.count;
            }

            @Override
            public String toString() {
                // Count is left out of this text.
                String str = "key=" + key+" value="+value+"\r\n";
                return str;
            }
        }

        /**
         * Returns the list field itself after sorting, so a caller that changes it changes this
         * list.
         */
        public ArrayList<StatisticsItem> getSortedItems() {
            sort();
            return items;
        }

        @Override
        public String toString() {
            return items.toString();
        }

    }


}
