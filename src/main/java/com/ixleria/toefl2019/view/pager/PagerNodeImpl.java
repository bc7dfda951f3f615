/*
 * Builds a page from the PagerEngine item at its position: the item gives the render, which then
 * gets onCreate, onCreateView and onDataLoadSuccess in that order, with the item passed as already
 * loaded data. destroy ends the render's life.
 */
package com.ixleria.toefl2019.view.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

/**
 * Page made by the render of the engine's item at its position, filled with that item.
 */
public class PagerNodeImpl implements PagerNode {
    private final PagerEngine engine;
    /**
     * Only the last created render is kept; destroy releases it and clears it, so a second destroy
     * does nothing.
     */
    private PagerRender render;

    public PagerNodeImpl(PagerEngine engine) {
        this.engine = engine;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int position) {
        RenderFactory item = engine.getItem(position);
        // For a position with no item, an empty Space is the page and no render is made.
        if (item == null) {
            return new Space(parent.getContext());
        }
        render = item.getRender();
        render.onCreate(engine);
        View view = render.onCreateView(inflater, parent, item);
        render.onDataLoadSuccess(item);
        return view;
    }

    @Override
    public void destroy() {
        if (render != null) {
            render.onDestroy();
            render = null;
        }
    }
}
