/*
 * Base for FlexibleAdapter rows that carry an id with a title and subtitle, where identity rests
 * on the id alone.
 */
package com.velverio.market.module.portfolio.bean;

import android.support.v7.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * 自选编辑列表的行：以 id（股票代码）区分，带标题和副标题。
 */
public abstract class AbstractModelItem<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH> {

    private String id;
    private String title;
    private String subtitle;

    /**
     * equals and hashCode dereference id, so it must be non-null.
     */
    public AbstractModelItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(Object o) {
        // Same id means equal whatever the titles, and any two subclasses can be equal, e.g. two
        // items of different subclasses both with id "A".
        return o instanceof AbstractModelItem && id.equals(((AbstractModelItem) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals.
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "id=" + id + ", title=" + title;
    }
}
