/*
 * A response made of groups of key/value units. getGroup returns the first group whose id is
 * exactly equal, or null. getEle chains the two lookups and returns an empty string when either
 * the group or the key is missing.
 */
package com.evdevan.comm.service.base;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseGroup extends Response {

	public Vector<CommonGroup> m_groups;

	public ResponseGroup() {
		m_groups = new Vector<CommonGroup>();
	}

	public CommonGroup getGroup(String groupId) {
		int size = m_groups.size();
		for (int i = 0; i < size; ++i) {
			CommonGroup group = m_groups.elementAt(i);
			if (group.m_groupId.compareTo(groupId) == 0) {
				return group;
			}
		}
		return null;
	}

	public String getEle(String groupId, String key) {
		CommonGroup group = getGroup(groupId);
		if (group == null) {
			return "";
		}
		return group.getEle(key);
	}

}
