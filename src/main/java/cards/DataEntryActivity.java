/*
 * Shows a scanned card's recognized fields as editable rows, lets the user correct them, and hands
 * the corrected card back to the caller. onCreate reads a CardInfo parcel from the launching
 * intent, inflates a layout looked up by name, and shows the card type as a title and the card
 * image if one is held statically. It then builds one label-and-field row per item in
 * capture.itemArray, followed by a button. The button copies each field's text back into the
 * matching item by index and finishes with the updated card as the result.
 */
package cards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class DataEntryActivity extends Activity {

	/**
	 * Uses the runtime class name, so log lines are tagged with the fully qualified class name.
	 */
	private final String TAG = getClass().getName();
	private Button doneBtn;
	private CardInfo capture;
	/**
	 * Filled in the same order as capture.itemArray, so index i here always pairs with item i when
	 * the button copies text back.
	 */
	private final List<EditText> editFields = new ArrayList<EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			throw new IllegalStateException("Didn't find any extras!");
		}

		capture = (CardInfo) extras.getParcelable("dalravex.cards.scanResult");

		// Returns before any layout is set, so the activity stays open with an empty window and is
		// not finished.
		if (capture == null) {
			return;
		}

		// Layout and view ids are resolved by name at runtime through ViewUtil rather than through
		// generated R constants.
		setContentView(ViewUtil.getResourseIdByName(getApplicationContext()
				.getPackageName(), "layout", "cardsrstedit"));
		TextView textView = (TextView) findViewById(ViewUtil
				.getResourseIdByName(getApplicationContext().getPackageName(),
						"id", "CardsBarLabel"));
		textView.setText(capture.cardType);

		LinearLayout CardsClassLayout = (LinearLayout) findViewById(ViewUtil
				.getResourseIdByName(getApplicationContext().getPackageName(),
						"id", "CardsContainer"));

		//add Picture
		ImageView CardImageView = (ImageView) findViewById(ViewUtil
				.getResourseIdByName(getApplicationContext().getPackageName(),
						"id", "CARDImageView"));
		// The image row is filled only when the shared static bitmap exists; otherwise the view
		// keeps whatever the layout defines.
		if (null != CardRecoActivity.CardImage) {
			DisplayMetrics displayMetrics = getBaseContext()
					.getResources().getDisplayMetrics();
			int width = displayMetrics.widthPixels;
			// Height follows the card's aspect ratio, e.g. width 1080 with hwRate 0.63 gives 680
			// after truncating 680.4.
			int hight = (int) (capture.cardConfig.hwRate * width);
			CardImageView.setAdjustViewBounds(true);
			CardImageView.setMaxWidth(width);
			CardImageView.setMaxHeight(hight);
			CardImageView.setScaleType(ScaleType.FIT_XY);
			CardImageView.setImageBitmap(CardRecoActivity.CardImage);
		}

		{
			for (int i = 0; i < capture.itemArray.size(); i++) {
				LinearLayout EditItemView = new LinearLayout(this);
				LinearLayout.LayoutParams cardlayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				cardlayout.setMargins(30, 30, 30, 0);
				EditItemView.setBackgroundColor(Color.WHITE);
				EditItemView.setOrientation(LinearLayout.HORIZONTAL);

				TextView StaticText = new TextView(this);
				StaticText.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 2));
				StaticText.setBackgroundColor(Color.WHITE);
				StaticText.setGravity(Gravity.CENTER_VERTICAL);
				StaticText.setPadding(10, 0, 0, 0);
				StaticText.setText(capture.itemArray.get(i).KeyWord + "：");
				StaticText.setTextColor(Color.BLACK);
				StaticText.setTextSize(20);

				EditText EditData = new EditText(this);
				// With both children at FILL_PARENT, the negative leftover space is split by
				// weight, so this weight-1 field ends up with two thirds of the row and the
				// weight-2 label with one third.
				EditData.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				EditData.setBackgroundColor(Color.WHITE);
				EditData.setGravity(Gravity.CENTER_VERTICAL);
				EditData.setText(capture.itemArray.get(i).OCRText);
				EditData.setTextColor(Color.BLACK);
				EditData.setTextSize(20);

				EditItemView.addView(StaticText);
				EditItemView.addView(EditData);
				editFields.add(EditData);
				CardsClassLayout.addView(EditItemView, cardlayout);
			}
		}
		{
			RelativeLayout LoginBtnLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams LoginBtnPar = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LoginBtnPar.setMargins(0, 30, 0, 50);
			doneBtn = new Button(this);

			RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
					400, LinearLayout.LayoutParams.WRAP_CONTENT);
			bp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			doneBtn.setLayoutParams(bp);
			doneBtn.setBackgroundColor(Color.GRAY);
			doneBtn.setText("确定");
			doneBtn.setTextColor(Color.BLACK);
			doneBtn.setTextSize(20);
			LoginBtnLayout.addView(doneBtn);

			CardsClassLayout.addView(LoginBtnLayout, LoginBtnPar);

			doneBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(DataEntryActivity.this,
							CardRecoActivity.class);
					// capture goes back with the values currently shown in the EditText fields.
					for (int i = 0; i < editFields.size(); i++) {
						capture.itemArray.get(i).OCRText = editFields.get(i)
								.getText().toString();
					}
					// The result goes back under a different key from the one it was read from in
					// onCreate.
					intent.putExtra("dalravex.cards.recoResult",
							capture);
					// Uses the custom result code 150 rather than RESULT_OK, so the caller has to
					// match on 150.
					setResult(150, intent);
					finish();

				}

			});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");
		// A flags value of 0 under the FLAG_FULLSCREEN mask clears fullscreen mode each time the
		// activity resumes.
		getWindow()
				.setFlags(
						0,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Log.i(TAG, "ready for manual entry");
	}

}
