// Stand-in for the com.brooks.loadmorerecyclerview library, which no registry here serves: only the members this app calls.
package com.brooks.loadmorerecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView that asks its listener for the next page when the user scrolls to the last row.
 * While a page loads, a footer row (a spinner if pictures are on, and a text) follows the data rows,
 * so adapter positions still equal data indexes.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /** Told when the list reaches its end and should load more. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;
    private boolean autoLoadMore;
    private boolean loadingMore;
    private boolean usePicture;
    private FooterAdapter footerAdapter;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the loading footer shows a spinner picture besides its text. */
    public void setUsePicture(boolean usePicture) {
        this.usePicture = usePicture;
        refresh();
    }

    /** Whether reaching the last row calls the listener. */
    public void setAutoLoadMoreEnable(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Marks a page as loading (footer shown, no new request) or not. */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        refresh();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** A page has arrived: shows the rows added to the adapter and allows loading again if {@code hasMore}. */
    public void notifyMoreFinish(boolean hasMore) {
        autoLoadMore = hasMore;
        loadingMore = false;
        refresh();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (footerAdapter != null) {
            footerAdapter.release();
        }
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || !autoLoadMore || loadingMore || loadMoreListener == null || footerAdapter == null) {
            return;
        }
        View last = getChildAt(getChildCount() - 1);
        if (last != null && getChildAdapterPosition(last) == footerAdapter.getItemCount() - 1) {
            loadingMore = true;
            // Changing the rows is not allowed inside a scroll callback, so the footer and the request come next.
            post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    private void refresh() {
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    private View makeFooter(ViewGroup parent) {
        Context context = parent.getContext();
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (usePicture) {
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(true);
            footer.addView(spinner, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        }
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(Color.DKGRAY);
        text.setPadding(pad, 0, 0, 0);
        footer.addView(text);
        return footer;
    }

    /** Wraps the caller's adapter and adds the footer row while a page loads. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        private static final int FOOTER_TYPE = Integer.MIN_VALUE;
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (loadingMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : FOOTER_TYPE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOTER_TYPE) {
                return new ViewHolder(makeFooter(parent)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
