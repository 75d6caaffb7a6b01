/*
 * Holds one titled group of key/value units. getEle scans the units in order and returns the value
 * of the first one whose key equals the given key exactly. It returns an empty string when none
 * matches, so a missing key and an empty value look the same.
 */
package com.evdevan.comm.service.base;

import java.util.Vector;

public class CommonGroup {

    public String m_groupId;
    public String m_groupTitle;
    public String m_date;
    public String m_rc;
    public Vector<CommonRowUnit> m_eles;

    public CommonGroup() {
        m_groupId = "";
        m_groupTitle = "";
        m_date = "";
        m_rc = "";
        m_eles = new Vector<CommonRowUnit>();
    }

    public String getEle(String key) {
        int size = m_eles.size();
        for (int i = 0; i < size; ++i) {
            CommonRowUnit unit = m_eles.elementAt(i);
            if (unit.m_key.compareTo(key) == 0) {
                return unit.m_value;
            }
        }
        return "";
    }

}
