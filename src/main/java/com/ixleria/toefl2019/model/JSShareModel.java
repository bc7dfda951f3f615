package com.ixleria.toefl2019.model;

/**
 * Share request handed from a web page to DialogManger.showShareDialog; nothing reads its fields.
 */
public class JSShareModel {
}
