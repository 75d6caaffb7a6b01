package com.velverio.market.view;

public class GuessNumberPickerView extends android.view.View {
    public GuessNumberPickerView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public interface OnScrollListener {}
    public interface OnValueChangeListener {}
    public interface OnValueChangeListenerInScrolling {}
}
