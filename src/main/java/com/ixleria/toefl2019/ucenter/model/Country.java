package com.ixleria.toefl2019.ucenter.model;

/**
 * One entry of InitParam's phoneCountry list; nothing reads its fields.
 */
public class Country {
}
