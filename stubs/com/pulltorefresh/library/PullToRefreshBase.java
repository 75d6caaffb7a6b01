/*
 * Stand-in for the pull-to-refresh views (com.pulltorefresh.library), which no registry here
 * serves: only the members that the app calls, written from those calls. It holds the refreshable
 * view, and a drag down from its top (or up from its end) past a threshold, as the mode allows,
 * calls the refresh listener until onRefreshComplete; a drag where no child takes the touch (an
 * empty list's empty view) pulls too. Children given to it (a layout's) go into the refreshable view.
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** The texts of the header; kept, as the stand-in draws no header. */
    public static class LoadingLayoutProxy {
        private boolean showRefresh = true;
        private CharSequence lastUpdatedLabel;

        public void setIsShowRefresh(boolean showRefresh) {
            this.showRefresh = showRefresh;
        }

        public void setLastUpdatedLabel(CharSequence label) {
            this.lastUpdatedLabel = label;
        }
    }

    public T mRefreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;
    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
    private float downY;
    private Mode pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addViewInternal(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds a view of the stand-in's own beside the refreshable view. */
    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first line at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last line at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    /** isReadyForPullStart of a list: empty, or its first row shown whole at the top. */
    static boolean isListAtStart(AbsListView list) {
        return list.getChildCount() == 0
                || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /** isReadyForPullEnd of a list: empty, or its last row shown whole at the bottom. */
    static boolean isListAtEnd(AbsListView list) {
        int count = list.getCount();
        return count == 0 || list.getLastVisiblePosition() == count - 1
                && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void onRefreshComplete() {
        setState(State.RESET, pulling);
    }

    private void setState(State state, Mode direction) {
        this.state = state;
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, direction);
        }
        if (state == State.REFRESHING) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (onRefreshListener2 != null && direction == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else if (onRefreshListener2 != null) {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && mode.allowsStart() && isReadyForPullStart()) {
                pulling = Mode.PULL_FROM_START;
            } else if (-dy > slop && mode.allowsEnd() && isReadyForPullEnd()) {
                pulling = Mode.PULL_FROM_END;
            }
            return pulling != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // No child took it (an empty list's empty view): take the gesture if a pull can start.
            return !isRefreshing() && (mode.allowsStart() && isReadyForPullStart() || mode.allowsEnd() && isReadyForPullEnd());
        }
        if (pulling == null && !onInterceptTouchEvent(event)) {
            return false;
        }
        float dy = Math.abs(event.getY() - downY);
        boolean far = dy > getHeight() / 6f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                State next = far ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                if (next != state) {
                    setState(next, pulling);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setState(far ? State.REFRESHING : State.RESET, pulling);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setState(State.RESET, pulling);
                return true;
            default:
                return true;
        }
    }
}
