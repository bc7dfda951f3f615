package com.ixleria.toefl2019.view.lrcView.newLrcView;

/**
 * A label shown by LabelAdapter: its name and whether it is selected.
 */
public class FilterBean {
    private String name;
    private boolean selected;

    public FilterBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
