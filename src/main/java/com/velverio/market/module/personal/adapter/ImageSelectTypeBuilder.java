/*
 * Chooses the view class per item. An empty or null String maps to the AddImageAdapter tile, any
 * other String maps to GridViewImageAdapter, and items of every other type fall back to the
 * default mapping.
 */
package com.velverio.market.module.personal.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.views.BindableLayout;

public class ImageSelectTypeBuilder extends DefaultBindableLayoutBuilder {
	@Override public @NonNull
	Class<? extends BindableLayout> viewType(@NonNull Object item, int position, @NonNull Mapper mapper) {
		Class viewType;
		if (item instanceof String) {
			String item2 = (String) item;
			if(TextUtils.isEmpty(item2)){
				viewType = AddImageAdapter.class;
			}else {
				viewType = GridViewImageAdapter.class;
			}
		} else {
			viewType = super.viewType(item, position, mapper);
		}
		return viewType;
	}

	/**
	 * Required because the single item type String maps to two different view classes.
	 */
	@Override public boolean allowsMultimapping() {
		return true;
	}
}
