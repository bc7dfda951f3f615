package com.ixleria.toefl2019.model;

/**
 * A pass-through push message, parsed from its JSON content.
 */
public class PushMessage {
    private int type;

    public int getType() {return type;}
}
