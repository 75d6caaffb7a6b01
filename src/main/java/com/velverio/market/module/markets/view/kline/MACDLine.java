/*
 * Draws an MACD indicator panel onto an Android Canvas for three kinds of input: a K-line vector,
 * one OL_Data series, and a list of OL_Data series laid side by side. Each draw method walks the
 * visible window from vp.mCurLeft up to vp.mCurRight over a precomputed IndexMACD. For each point
 * it draws one histogram bar coloured by chgStyle and extends the DIF and DEA polylines, which are
 * stroked after the loop. It then labels the top, middle and bottom of the range with max, their
 * midpoint and min. In landscape it also writes a header: the cushion point's values when
 * isCushionVisible is set, otherwise a title plus values from drawTitleData. The caller's Paint
 * objects are changed in place (colour, stroke width, text size, alignment), and the text colour
 * is set back to the default at the end.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.view.chart.ChartUtils;

import java.util.List;
import java.util.Vector;

public class MACDLine {
	/**
	 * count is the absolute index into list and the macd arrays, while index is the slot within
	 * the visible window passed to the coordinator. The loop checks only list.size() and
	 * vp.mCurRight, so macd's three arrays must hold an entry for every absolute index drawn.
	 */
	public static void drawMACD( Canvas canvas, Vector<KLine_Unit> list, ViewPort vp, Coordinator coordinate, Paint textPaint, Paint realBodyPaint, Paint markPaint, Context context,
								 PointF cushion, boolean isCushionVisible, boolean land, float max, float min, StockChgStyle chgStyle, IndexMACD macd ) {
		// An empty list returns before any Paint is touched, so nothing is drawn and no paint
		// state changes.
		if ( list.size() <= 0 ) {
			return ;
		}
		int count = vp.mCurLeft;
		int index = 0;
		RectF rect = new RectF();
		PointF point = new PointF();
		Path dif = new Path();
		Path dea = new Path();
		
		boolean cursor = false;
		// Example: with mCurLeft 10, mCurRight 60 and 40 units, absolute indices 10..39 are drawn
		// into slots 0..29.
		for ( ; count < list.size() && count < vp.mCurRight; count++ ) {
			float value = macd.mMACD[count];
			// A positive value passes itself as the top and 0 as the bottom, and a non-positive
			// value the reverse, so each bar spans from the zero level to the value.
			if ( value > 0 ) {
				coordinate.caculateRectF( index, value, 0f, rect );
				realBodyPaint.setColor( chgStyle.getColor( value ) );
			} else {
				coordinate.caculateRectF( index, 0f, value, rect );
				realBodyPaint.setColor( chgStyle.getColor( value ) );
			}
			
			// Narrows every bar by one pixel on each side so neighbouring bars leave a gap.
			rect.left += 1;
			rect.right -= 1;
			canvas.drawRect( rect, realBodyPaint );
			
			// The first visible point opens each path with moveTo and later points extend it with
			// lineTo. Each x is shifted by half mIntervalX to centre the line over its bar slot.
			if ( !cursor ) {
				coordinate.caculatePointF( index, macd.mDIF[count], point );
				dif.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );
				coordinate.caculatePointF( index, macd.mDEA[count], point );
				dea.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );
				cursor = true;
			} else {
				coordinate.caculatePointF( index, macd.mDIF[count], point );
				dif.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
				coordinate.caculatePointF( index, macd.mDEA[count], point );
				dea.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
			}
			
			index++;
		}

		// The paths are stroked only after the loop, DIF and DEA in separate colours. The stroke
		// width of 2 stays set on markPaint afterwards.
		markPaint.setStrokeWidth( 2 );
		markPaint.setColor( 0xffcf64e5 );
		canvas.drawPath( dif, markPaint );
		
		markPaint.setColor( 0xfffd9c33 );
		canvas.drawPath( dea, markPaint );
		
		textPaint.setTextSize( DensityUtil.dp2Px_ll(context, 9f) );
		textPaint.setTextAlign( Paint.Align.RIGHT );
		// The same coordinator call with 1f, 0.5f and 0f anchors the max, mid and min labels in
		// turn.
		coordinate.caculatePointF( 0f, 1f, point );
		
		String maxString = null;
		float offset = 0;
		// Only portrait appends "(MACD)" to the max label, because the header row below is drawn
		// only in landscape.
		if ( land ) {
			maxString = JNumber.formatFloat( max, "0.00" );
		} else {
			maxString = JNumber.formatFloat( max, "0.00" )+"(MACD)";
		}
		
		offset = textPaint.measureText( maxString );
		// With RIGHT alignment, x = point.x + text width puts the text's left edge at point.x.
		// Subtracting the negative ascent moves the baseline down so the text hangs below the
		// anchor.
		canvas.drawText( maxString, point.x + offset, point.y - textPaint.ascent(), textPaint );
		textPaint.setTextAlign( Paint.Align.RIGHT );
		
		coordinate.caculatePointF( 0f, 0.5f, point );
		String string = JNumber.formatFloat( ( max + min ) / 2, "0.00" );
		offset = textPaint.measureText( string );
		// Subtracting half of ascent + descent centres the text vertically on the anchor, and the
		// extra 4dp then shifts it down.
		canvas.drawText( string, point.x + offset, point.y - ( textPaint.ascent() + textPaint.descent() ) / 2 + DensityUtil.dp2Px_ll(context,4f), textPaint );
		
		textPaint.setTextAlign( Paint.Align.RIGHT );
		coordinate.caculatePointF( 0f, 0f, point );
		string = JNumber.formatFloat( min, "0.00" );
		offset = textPaint.measureText( string );
		// Subtracting descent lifts the baseline so descenders end at the anchor rather than below
		// it.
		canvas.drawText( string, point.x + offset, point.y - textPaint.descent(), textPaint );

		textPaint.setTextAlign( Paint.Align.RIGHT );
		
		// Absolute index under the cushion point, found as the window start plus the slot the
		// coordinator reports. The only checks below are against mCurLeft and mMACD's length.
		int cursorV = vp.mCurLeft + coordinate.caculateIndexOfPoint( cushion.x, cushion.y );
		coordinate.caculatePointF( 0f, 1f, point );
		if ( land ) {
			if ( isCushionVisible ) {
				if ( cursorV >= vp.mCurLeft && cursorV < macd.mMACD.length ) {
					offset = 0;
					// offset collects text widths plus 12dp gaps. Because the text is
					// right-aligned, each value's left edge lands 12dp after the previous value's
					// right edge, and DIF starts at point.x.
					string = "DIF:" + JNumber.formatFloat( macd.mDIF[cursorV], "0.00#" ) + " ";
					offset += textPaint.measureText( string );
					textPaint.setColor( 0xffcf64e5 );
					// Subtracting descent and 3 more pixels places the header baseline just above
					// the top anchor.
					canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );

					string = "DEA:" + JNumber.formatFloat( macd.mDEA[cursorV], "0.0## " );
					offset += textPaint.measureText( string ) + DensityUtil.dp2Px_ll(context, 12f);
					textPaint.setColor( 0xfffd9c33 );
					canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );

					string = "MACD:" + JNumber.formatFloat( macd.mMACD[cursorV], "0.0## " );
					offset += textPaint.measureText( string ) + DensityUtil.dp2Px_ll(context, 12f);
					textPaint.setColor( 0xff3792fb );
					canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );
				}
			} else {
				// With no cursor shown, the title is followed by the latest values in the default
				// text colour, not the series colours.
				textPaint.setColor(ChartUtils.getTextColor333());
				offset = 0;
				string = "MACD(12,26,9)";
				offset += textPaint.measureText( string );
				canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );
				drawTitleData( canvas, textPaint, context, macd, point, offset );
			}
		}
		// 显示时数字部分恢复默认颜色
		textPaint.setColor(ChartUtils.getTextColor333());
	}
	
	/**
	 * Works like drawMACD for a single OL_Data series. It accepts null input, bounds the loop by
	 * every macd array length, leaves bars at their full width, and rebuilds the header values
	 * from list_ol when macd is empty.
	 */
	public static void drawMACD_ol( Canvas canvas, OL_Data list_ol, ViewPort vp, Coordinator coordinate, Paint textPaint, Paint realBodyPaint, Paint markPaint, Context context,
								 PointF cushion, boolean isCushionVisible, boolean land, float max, float min, StockChgStyle chgStyle, IndexMACD macd ) {

		List<OL_Unit> list = null;
		if (list_ol != null && list_ol.m_units != null)
			list = list_ol.m_units;

		// A null OL_Data or null unit list is treated like an empty one: the method returns and
		// nothing is drawn.
		if ( list == null || list.size() <= 0 ) {
			return ;
		}
		int count = vp.mCurLeft;
		int index = 0;
		RectF rect = new RectF();
		PointF point = new PointF();
		Path dif = new Path();
		Path dea = new Path();

		boolean cursor = false;
		// Example: with 240 units but a 200-entry mMACD, drawing stops after absolute index 199.
		for ( ; count < list.size() && count < vp.mCurRight && count < macd.mMACD.length && count < macd.mDIF.length && count < macd.mDEA.length; count++ ) {
			float value = macd.mMACD[count];
			if ( value > 0 ) {
				coordinate.caculateRectF( index, value, 0f, rect );
				realBodyPaint.setColor( chgStyle.getColor( value ) );
			} else {
				coordinate.caculateRectF( index, 0f, value, rect );
				realBodyPaint.setColor( chgStyle.getColor( value ) );
			}

			// Adding zero leaves the rect as computed, so bars fill their whole slot and touch
			// their neighbours.
			rect.left += 0;
			rect.right += 0;
			canvas.drawRect( rect, realBodyPaint );

			if ( !cursor ) {
				coordinate.caculatePointF( index, macd.mDIF[count], point );
				dif.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );
				coordinate.caculatePointF( index, macd.mDEA[count], point );
				dea.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );
				cursor = true;
			} else {
				coordinate.caculatePointF( index, macd.mDIF[count], point );
				dif.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
				coordinate.caculatePointF( index, macd.mDEA[count], point );
				dea.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
			}

			index++;
		}

		markPaint.setStrokeWidth( 2 );
		markPaint.setColor( 0xffcf64e5 );
		canvas.drawPath( dif, markPaint );

		markPaint.setColor( 0xfffd9c33 );
		canvas.drawPath( dea, markPaint );

		textPaint.setTextSize( DensityUtil.dp2Px_ll(context, 9f) );
		textPaint.setTextAlign( Paint.Align.RIGHT );
		coordinate.caculatePointF( 0f, 1f, point );

		String maxString = null;
		float offset = 0;
		if ( land ) {
			maxString = JNumber.formatFloat( max, "0.00" );
		} else {
			maxString = JNumber.formatFloat( max, "0.00" )+"(MACD)";
		}

		offset = textPaint.measureText( maxString );
		canvas.drawText( maxString, point.x + offset, point.y - textPaint.ascent(), textPaint );
		textPaint.setTextAlign( Paint.Align.RIGHT );

		coordinate.caculatePointF( 0f, 0.5f, point );
		String string = JNumber.formatFloat( ( max + min ) / 2, "0.00" );
		offset = textPaint.measureText( string );
		canvas.drawText( string, point.x + offset, point.y - ( textPaint.ascent() + textPaint.descent() ) / 2 + DensityUtil.dp2Px_ll(context,4f), textPaint );

		textPaint.setTextAlign( Paint.Align.RIGHT );
		coordinate.caculatePointF( 0f, 0f, point );
		string = JNumber.formatFloat( min, "0.00" );
		offset = textPaint.measureText( string );
		canvas.drawText( string, point.x + offset, point.y - textPaint.descent(), textPaint );

		textPaint.setTextAlign( Paint.Align.RIGHT );

		int cursorV = vp.mCurLeft + coordinate.caculateIndexOfPoint( cushion.x, cushion.y );
		coordinate.caculatePointF( 0f, 1f, point );
		if ( land ) {
			if ( isCushionVisible ) {
				if ( cursorV >= vp.mCurLeft && cursorV < macd.mMACD.length ) {
					offset = 0;
					string = "DIF:" + JNumber.formatFloat( macd.mDIF[cursorV], "0.00#" ) + " ";
					offset += textPaint.measureText( string );
					textPaint.setColor( 0xffcf64e5 );
					canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );

					string = "DEA:" + JNumber.formatFloat( macd.mDEA[cursorV], "0.0## " );
					offset += textPaint.measureText( string ) + DensityUtil.dp2Px_ll(context, 12f);
					textPaint.setColor( 0xfffd9c33 );
					canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );

					string = "MACD:" + JNumber.formatFloat( macd.mMACD[cursorV], "0.0## " );
					offset += textPaint.measureText( string ) + DensityUtil.dp2Px_ll(context, 12f);
					textPaint.setColor( 0xff3792fb );
					canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );
				}
			} else {
				textPaint.setColor(ChartUtils.getTextColor333());
				offset = 0;
				string = "MACD(12,26,9)";
				offset += textPaint.measureText( string );
				canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );
				// drawTitleData reads the last element of each array, which an empty array does
				// not have. In that case a fresh IndexMACD built by initByOl from list_ol is used
				// instead.
				if (macd.mDIF.length ==0 || macd.mDEA.length == 0||macd.mMACD.length ==0) {
					IndexMACD indexMACD = new IndexMACD();
					indexMACD.initByOl(list_ol);
					drawTitleData( canvas, textPaint, context, indexMACD, point, offset );
				}else {
					drawTitleData( canvas, textPaint, context, macd, point, offset );
				}

			}
		}
		// 显示时数字部分恢复默认颜色
		textPaint.setColor(ChartUtils.getTextColor333());
	}

	/**
	 * Draws several OL_Data series side by side on a CoordinatorN. macd holds the values of all
	 * series joined in draw order, and index tracks where the current series begins in those
	 * arrays. The axis labels are drawn only once.
	 */
	public static void drawMACD_ol5( Canvas canvas, List<OL_Data> list_ol, ViewPort vp, CoordinatorN coordinate, Paint textPaint, Paint realBodyPaint, Paint markPaint, Context context,
								PointF cushion, boolean isCushionVisible, boolean land, float max, float min, StockChgStyle chgStyle, IndexMACD macd ) {
		int index = 0;
		boolean flag = true;
		// Walks list_ol from its last element to its first. The cursor lookup below also counts
		// series from the end, so both use the same order.
		for (int i = list_ol.size()-1; i >= 0; i--) {
			OL_Data cache_ol = list_ol.get(i);
			List<OL_Unit> list = null;
			if (cache_ol != null && cache_ol.m_units != null)
				list = cache_ol.m_units;

			// A null or empty series is skipped without advancing index, so it takes up no entries
			// in macd. The cursor count below likewise adds nothing for null series.
			if ( list == null || list.size() <= 0 ) {
				continue;
			}
			int count = vp.mCurLeft;
			RectF rect = new RectF();
			PointF point = new PointF();
			Path dif = new Path();
			Path dea = new Path();

			boolean cursor = false;
			// listStart is this series' offset into macd, and index begins at listStart + mCurLeft
			// because count begins at mCurLeft.
			int listStart = index;
			index = listStart + vp.mCurLeft;
			// count is the series-local position. It is passed to the coordinator with the number
			// of series, the series position i, its size and the series itself.
			for ( ; count < list.size() && count < vp.mCurRight && index < macd.mMACD.length && index < macd.mDIF.length && index < macd.mDEA.length; count++ ) {
				float value = macd.mMACD[index];
				if ( value > 0 ) {
					coordinate.caculateRectF( count, value, 0f, rect ,list_ol.size(),i,cache_ol.m_units.size(),cache_ol);
					realBodyPaint.setColor( chgStyle.getColor( value ) );
				} else {
					coordinate.caculateRectF( count, 0f, value, rect ,list_ol.size(),i,cache_ol.m_units.size(),cache_ol);
					realBodyPaint.setColor( chgStyle.getColor( value ) );
				}

				canvas.drawRect( rect, realBodyPaint );

				if ( !cursor ) {
					coordinate.caculatePointF(count, macd.mDIF[index], point ,list_ol.size(),i,cache_ol.m_units.size(),cache_ol);
					dif.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );

					coordinate.caculatePointF(count, macd.mDEA[index], point ,list_ol.size(),i,cache_ol.m_units.size(),cache_ol);
					dea.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );
					cursor = true;
				} else {
					coordinate.caculatePointF(count, macd.mDIF[index], point ,list_ol.size(),i,cache_ol.m_units.size(),cache_ol);
					dif.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
					coordinate.caculatePointF(count, macd.mDEA[index], point ,list_ol.size(),i,cache_ol.m_units.size(),cache_ol);
					dea.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
				}

				index++;
			}
			// Resets index to the start of the next series, based on the full series size.
			// Example: a 240-unit series that stopped early at 200 still moves the next series'
			// start to 240.
			index = listStart + list.size();

			// Each series gets its own paths, so the lines are not joined across series.
			markPaint.setStrokeWidth( 2 );
			markPaint.setColor( 0xffcf64e5 );
			canvas.drawPath( dif, markPaint );

			markPaint.setColor( 0xfffd9c33 );
			canvas.drawPath( dea, markPaint );
			textPaint.setTextSize( DensityUtil.dp2Px_ll(context, 9f) );
			// flag limits the max, mid and min labels to the first non-empty series processed.
			if (flag) {
				textPaint.setTextAlign( Paint.Align.RIGHT );
				coordinate.caculatePointF( 0f, 1f, point );

				String maxString = null;
				float offset = 0;
				if ( land ) {
					maxString = JNumber.formatFloat( max, "0.00" );
				} else {
					maxString = JNumber.formatFloat( max, "0.00" )+"(MACD)";
				}

				offset = textPaint.measureText( maxString );
				canvas.drawText( maxString, point.x + offset, point.y - textPaint.ascent(), textPaint );
				textPaint.setTextAlign( Paint.Align.RIGHT );

				coordinate.caculatePointF( 0f, 0.5f, point );
				String string = JNumber.formatFloat( ( max + min ) / 2, "0.00" );
				offset = textPaint.measureText( string );
				canvas.drawText( string, point.x + offset, point.y - ( textPaint.ascent() + textPaint.descent() ) / 2 + DensityUtil.dp2Px_ll(context,4f), textPaint );

				textPaint.setTextAlign( Paint.Align.RIGHT );
				coordinate.caculatePointF( 0f, 0f, point );
				string = JNumber.formatFloat( min, "0.00" );
				offset = textPaint.measureText( string );
				canvas.drawText( string, point.x + offset, point.y - textPaint.descent(), textPaint );
				flag = false;
			}

			textPaint.setTextAlign( Paint.Align.RIGHT );
			float offset = 0;
			String string;

			coordinate.caculatePointF( 0f, 1f, point );
			// The header block runs inside the series loop, once per non-empty series, and only
			// when the cushion x is within the coordinator's maximum x.
			if (cushion.x <= coordinate.getMaxX()) {
				int chooseListIndex = coordinate.caculateIndexList(cushion.x);
				// chooseListIndex counts from the end of list_ol, hence the size - chooseListIndex
				// - 1 lookup.
				int unitIndex = coordinate.caculateIndexOfPoint2(chooseListIndex, cushion.x, list_ol.get(list_ol.size() - chooseListIndex - 1));
				// the cursor index counts all units of the lists before the chosen one
				int cursorV = 0;
				// Example: series of 240 and 240 units with the cushion at unit 15 of the second
				// gives cursorV 255.
				for (int l = 0;l < chooseListIndex;l ++){
					if (list_ol.get(list_ol.size() - l - 1) != null && list_ol.get(list_ol.size() - l - 1).m_units != null) {
						cursorV += list_ol.get(list_ol.size() - l - 1).m_units.size();
					}
				}
				cursorV += unitIndex;
				if ( land ) {
					if ( isCushionVisible ) {
						if ( cursorV >= vp.mCurLeft && cursorV < macd.mMACD.length ) {
							offset = 0;
							string = "DIF:" + JNumber.formatFloat(macd.mDIF[cursorV], "0.00#") + " ";
							offset += textPaint.measureText(string);
							textPaint.setColor(0xffcf64e5);
							canvas.drawText(string, point.x + offset, point.y - textPaint.descent() - 3, textPaint);

							string = "DEA:" + JNumber.formatFloat(macd.mDEA[cursorV], "0.0## ");
							offset += textPaint.measureText(string) + DensityUtil.dp2Px_ll(context, 12f);
							textPaint.setColor(0xfffd9c33);
							canvas.drawText(string, point.x + offset, point.y - textPaint.descent() - 3, textPaint);

							string = "MACD:" + JNumber.formatFloat(macd.mMACD[cursorV], "0.0## ");
							offset += textPaint.measureText(string) + DensityUtil.dp2Px_ll(context, 12f);
							textPaint.setColor(0xff3792fb);
							canvas.drawText(string, point.x + offset, point.y - textPaint.descent() - 3, textPaint);
						}
					} else {
						textPaint.setColor(ChartUtils.getTextColor333());
						offset = 0;
						string = "MACD(12,26,9)";
						offset += textPaint.measureText(string);
						canvas.drawText(string, point.x + offset, point.y - textPaint.descent() - 3, textPaint);
						// This fallback builds the IndexMACD from cache_ol, the series being
						// processed in this pass.
						if (macd.mDIF.length == 0 || macd.mDEA.length == 0 || macd.mMACD.length == 0) {
							IndexMACD indexMACD = new IndexMACD();
							indexMACD.initByOl(cache_ol);
							drawTitleData(canvas, textPaint, context, indexMACD, point, offset);
						} else {
							drawTitleData(canvas, textPaint, context, macd, point, offset);
						}

					}
				}
				// 显示时数字部分恢复默认颜色
				textPaint.setColor(ChartUtils.getTextColor333());
			}
		}
	}

	/**
	 * Writes the last DIF, DEA and MACD values after a title that ends at point.x + offset. Each
	 * string first adds its width plus 12dp to offset and is then drawn right-aligned, which
	 * leaves a 12dp gap before each value. All three arrays must be non-empty, and the caller's
	 * current text colour is used.
	 */
	private static void drawTitleData(Canvas canvas, Paint textPaint, Context context, IndexMACD macd, PointF point, float offset) {
		String string;
		string = "DIF:" + JNumber.formatFloat( macd.mDIF[macd.mDIF.length - 1], "0.00#" ) + " ";
		offset += textPaint.measureText( string ) + DensityUtil.dp2Px_ll(context, 12f);
		canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );

		string = "DEA:" + JNumber.formatFloat( macd.mDEA[macd.mDEA.length - 1], "0.0## " );
		offset += textPaint.measureText( string ) + DensityUtil.dp2Px_ll(context, 12f);
		canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );

		string = "MACD:" + JNumber.formatFloat( macd.mMACD[macd.mMACD.length - 1], "0.0## " );
		offset += textPaint.measureText( string ) + DensityUtil.dp2Px_ll(context, 12f);
		canvas.drawText( string, point.x + offset, point.y - textPaint.descent() - 3, textPaint );
	}
}
