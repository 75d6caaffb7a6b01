/*
 * Holds one column's x span and its height. Equality and hashing use only the span, so columns
 * with the same valueX0 and valueX1 count as one key in a set or map, and addValueY adds to the
 * height.
 */
package com.velverio.market.view.column;

public class ColumnData {


	/*** 显示的起始原点xvalue */
	private int valueX0;
	/*** 显示的结束点xValue */
	private int valueX1;
	/*** 列的高度值 */
	private int valueY;
	
	public int getValueX0() {
		return valueX0;
	}
	public void setValueX0(int valueX0) {
		this.valueX0 = valueX0;
	}
	public int getValueX1() {
		return valueX1;
	}
	public void setValueX1(int valueX1) {
		this.valueX1 = valueX1;
	}
	public int getValueY() {
		return valueY;
	}
	public void setValueY(int valueY) {
		this.valueY = valueY;
	}
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof ColumnData)){
			return false;
		}
		ColumnData cd = (ColumnData)o;
		if(cd.getValueX0() == this.valueX0 && cd.getValueX1() == this.valueX1){
			return true;
		}
		return false;
	}
	@Override
	public int hashCode() {
		return 31 * valueX0 + valueX1;
	}
	public void addValueY(int vY) {
		this.valueY=this.valueY+vY;
	}
	@Override
	public String toString() {
		return "ColumnData{" +
				"valueX0=" + valueX0 +
				", valueX1=" + valueX1 +
				", valueY=" + valueY +
				"}\n";
	}
}
