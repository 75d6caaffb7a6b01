/*
 * The gallery paths are read once in onCreate into images, and selected, seeded from the caller's
 * default list, is the one state that the grid, the item taps and the commit button share. Each
 * tap edits selected, then redraws the checkmarks and the button's count. returnSelection ends
 * both ways out, the single-mode tap and the commit button, by handing selected back with
 * RESULT_OK.
 */
package com.velverio.market.threelibs.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks images from the device's gallery: a grid of the pictures, newest first; a tap selects or
 * clears one (single mode returns it at once), up to the given count; the commit button returns
 * the selected paths under EXTRA_RESULT to the caller's request REQUEST_IMAGE.
 */
public class MultiImageSelectorActivity extends MarketBaseActivity {
    /**
     * Request code that startActivity uses, so the caller's onActivityResult should match it
     * before reading EXTRA_RESULT.
     */
    public static final int REQUEST_IMAGE = 2;
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * File paths from the media store, newest added first; grid positions index into it directly.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Replaced by a copy of the list from the intent in onCreate, so edits here don't touch that
     * list.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int mode;
    private Button commit;

    /** Opens the picker for a result; the camera tile isn't offered here, whatever showCamera says. */
    public static void startActivity(Activity activity, boolean showCamera, int maxCount, int mode, ArrayList<String> selected) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EXTRA_SELECT_COUNT, maxCount)
                .putExtra(EXTRA_SELECT_MODE, mode)
                .putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, selected);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_image_selector_activity);
        // Without the extras the picker allows 9 pictures in multi mode.
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (given != null) selected = new ArrayList<>(given);

        // Only the DATA column is asked for, so getString(0) is the path; a null cursor leaves the
        // grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }

        final GridView grid = (GridView) findViewById(R.id.grid);
        final ImageAdapter adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (mode == MODE_SINGLE) {
                    selected.clear();
                    selected.add(path);
                    // Single mode returns on the first tap; the redraw below still runs while the
                    // screen finishes.
                    returnSelection();
                } else if (selected.contains(path)) {
                    // A tap on a selected picture clears it even at the limit, so the user can
                    // swap one choice for another.
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    // At the limit, for example 9 of 9, a new tap is refused with a toast and the
                    // selection stays as it is.
                    JToast.toast(MultiImageSelectorActivity.this, getString(R.string.most_three_photo));
                } else {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        showCount();
    }

    private void showCount() {
        // Shows the finish label followed by, for example, (2/9), and disables the button while
        // nothing is selected, so commit never returns an empty list.
        commit.setText(getString(R.string.base_finish) + "(" + selected.size() + "/" + maxCount + ")");
        commit.setEnabled(!selected.isEmpty());
    }

    private void returnSelection() {
        // Returns the list in the order the paths were added, any defaults first.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one, so the image and the checkmark must
            // be set again on every call, as the next lines do.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.multi_image_selector_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            Glide.with(MultiImageSelectorActivity.this).load(new File(getItem(position))).into(image);
            view.findViewById(R.id.checkmark).setVisibility(selected.contains(getItem(position)) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
