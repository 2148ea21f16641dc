package com.example.library;

import android.view.View;

import java.util.List;

/** Stand-in for AutoFlowLayout's adapter, written for this app from its callers: one view per item of the list. */
public abstract class FlowAdapter {
    private final List<?> m_lsData;

    public FlowAdapter(List<?> data) {
        m_lsData = data;
    }

    public int getCount() {
        return m_lsData == null ? 0 : m_lsData.size();
    }

    public abstract View getView(int position);
}
