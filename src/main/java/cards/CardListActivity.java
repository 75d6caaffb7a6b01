/*
 * Shows one button per configured card type and starts CardRecoActivity for the chosen type.
 * onCreate loads cardtype.xml through CardConfigManager, sorts its keys numerically, and adds the
 * buttons to a layout whose resource ids are looked up by name. Each button's tag holds its index
 * into the sorted key list, which the click handler uses to fetch the CardConfig to send. A result
 * of 150 from the started activity is passed back to this activity's caller, and the list closes.
 */
package cards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 证件扫描列表界面Activity，动态显示所有支持证件名称及对应按钮
 * 
 */
public class CardListActivity extends Activity
{
	private static final String TAG = "CardListActivity";

	private CardConfigManager ccm;
	private List<String> keyList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 规格信息初始化
		ccm = new CardConfigManager(this);
		// If parsing fails, the map holds no entries or only those read before the error, and the
		// list shows that many buttons.
		ccm.parseXML("cardtype.xml");

		keyList = new ArrayList<String>(ccm.getKeys());

		// int方式排序
		Comparator<String> cp = new Comparator<String>()
		{
			// Keys always parse as int, since parseXML stored only items whose typeid passed
			// Integer.parseInt; numeric comparison puts "10" after "2", which string order would
			// not.
			public int compare(String lhs, String rhs)
			{
				if (Integer.parseInt(lhs) < Integer.parseInt(rhs))
					return -1;
				else if (Integer.parseInt(lhs) > Integer.parseInt(rhs))
					return +1;
				else
					return 0;
			}
		};
		// This order sets both the button order and the index stored in each button's tag.
		Collections.sort(keyList, cp);

		{
			// 动态布局加载
			setContentView(ViewUtil.getResourseIdByName(getApplicationContext().getPackageName(), "layout", "cardlist"));
			// 内容区域 
			LinearLayout cardListContainer = (LinearLayout) findViewById(ViewUtil.getResourseIdByName(getApplicationContext()                            																   .getPackageName(), "id",
					                                                                             "CardListContainer"));
			// Button布局设置（像素）
			int btnLeftMargin = 80;
			// The margins are raw pixels passed to setMargins, so their on-screen size varies with
			// screen density.
			int btnTopMargin = 40;
			int btnRightMargin = btnLeftMargin;
			int btnBottomMargin = 20;

			// The count equals keyList's size because both come from the same map.
			for (int i = 0; i < ccm.getCardConfigCount(); i++)
			{
				Button cardBtn = new Button(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						                                                     LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(btnLeftMargin, btnTopMargin, btnRightMargin, btnBottomMargin);
				cardBtn.setGravity(Gravity.CENTER_VERTICAL);
				// 设置信息
				CardConfig cc = ccm.getCardConfig(keyList.get(i));
				cardBtn.setText(cc.typeName);
				cardBtn.setBackgroundColor(Color.GRAY);
				cardBtn.setTextColor(Color.BLACK);
				cardBtn.setTextSize(20);

				// The tag stores the index into keyList, which the click handler reads back to
				// find this button's config.
				cardBtn.setTag(i);
				// 设置点击事件回调
				cardBtn.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						Intent intent = new Intent(CardListActivity.this, CardRecoActivity.class);
						// The CardConfig is sent as a Parcelable extra, so it is written through
						// writeToParcel.
						intent.putExtra("dalravex.cards.recoRequest",
								        ccm.getCardConfig(keyList.get(((Integer) v.getTag()).intValue())));
						startActivityForResult(intent, 110);
					}
				}
				);
				cardListContainer.addView(cardBtn, lp);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The setFlags call below, with value 0 under the FLAG_FULLSCREEN mask, clears only that
		// flag and runs on every resume.
		Log.d(TAG, "onResume()");

		// 取消全屏
		getWindow().setFlags(0,
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Log.i(TAG, "ready for manual entry");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, String.format("onActivityResult(requestCode:%d, resultCode:%d, ...", requestCode, resultCode));
		// Only result code 150 is forwarded with its data and closes the list; the request code is
		// not checked, and any other result keeps the list shown.
		if (resultCode == 150)
		{
			setResult(resultCode, data);
			finish();
		}
	}
}
