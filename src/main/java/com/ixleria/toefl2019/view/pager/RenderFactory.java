package com.ixleria.toefl2019.view.pager;

/**
 * A page's data item, which knows the render that shows it.
 */
public interface RenderFactory {
    PagerRender getRender();
}
