package com.ixleria.toefl2019.model.jump;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The ordered questions of a list (key: label id + question code), carried in a Bundle as one
 * Serializable.
 */
public class EntryListMapBox implements Serializable {
    private LinkedHashMap<String, EntryListDataModel> box;

    public LinkedHashMap<String, EntryListDataModel> getBox() {return box;}

    public void setBox(LinkedHashMap<String, EntryListDataModel> box) {this.box = box;}
}
