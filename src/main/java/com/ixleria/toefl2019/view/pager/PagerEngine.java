package com.ixleria.toefl2019.view.pager;

import java.util.List;

/**
 * Data of a pager of rendered pages: one item per page, each a RenderFactory that makes the page.
 */
public class PagerEngine {
    private final List<? extends RenderFactory> items;

    public PagerEngine(List<? extends RenderFactory> items) {
        this.items = items;
    }

    /** The page's item, or null past the end. */
    public RenderFactory getItem(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
