/*
 * A funds row that carries an icon resource id and a click listener instead of text, so its title
 * and value start as empty strings.
 */
package com.ixnelia.soc.comm.bean;

import android.view.View;

public class ClickableFundsItem extends FundsItem {
	public View.OnClickListener listener;
	public int iconId;
	public ClickableFundsItem(int id, View.OnClickListener l) {
		super("", "");
		this.listener = l;
		this.iconId = id;
	}

}
