/*
 * Keeps a check code plus a list of blocks. findBlock returns the first block whose id matches, or
 * null when none does, so callers must check for null.
 */
package com.evdevan.comm.service.base;

import java.util.Vector;

public class JYB_MyBlocks {

	public String m_chkCode;
	public Vector<JYB_Block> m_blocks;
	
	public JYB_MyBlocks() {
		m_chkCode = "";
		m_blocks = new Vector<JYB_Block>();
	}

	public JYB_Block findBlock(int nBlockId) {
		int size = m_blocks.size();
		for (int i = 0; i < size; ++i) {
			JYB_Block block = m_blocks.elementAt(i);
			if (block.m_id == nBlockId) {
				return block;
			}
		}
		return null;
	}
	
}
