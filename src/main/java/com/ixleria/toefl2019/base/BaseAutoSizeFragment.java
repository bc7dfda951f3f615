/*
 * Adds nothing to BaseFragment, so subclasses get its behaviour unchanged.
 */
package com.ixleria.toefl2019.base;

public abstract class BaseAutoSizeFragment extends BaseFragment{

}
