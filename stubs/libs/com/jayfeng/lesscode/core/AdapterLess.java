// Stand-in for the lesscode library class AdapterLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** Adapters built from a list, layout resource(s) and a callback. */
public final class AdapterLess {

    private AdapterLess() {
    }

    /** Fills a row; convertView is the inflated row and holder caches its child views. */
    public interface CallBack<T> {
        View getView(int position, View convertView, ViewHolder holder, T item);
    }

    /** Multi-layout form: getItemViewType returns an index into the layouts array. */
    public interface FullCallBack<T> extends CallBack<T> {
        int getItemViewType(int position);

        boolean isEnabled(int position);
    }

    /**
     * Untyped form. onBind(position, layoutCount, item) returns the index into the layouts array
     * for that row; onData(layoutId, position, item, rowView) fills the row, where layoutId is the
     * chosen layout resource id and rowView is the inflated row View.
     */
    public interface Callback {
        int onBind(int position, int layoutCount, Object item);

        void onData(int layoutId, int position, Object item, Object rowView);
    }

    public interface PageCallBack<T> {
        void instantiateItem(int position, View view, T item);
    }

    public interface RecycleCallBack<T> {
        void onBindViewHolder(int position, RecycleViewHolder holder, T item);
    }

    /** Per-row cache of child views; one instance is kept as the row view's tag. */
    public static class ViewHolder {

        private final SparseArray<View> views = new SparseArray<View>();

        @SuppressWarnings("unchecked")
        public <T extends View> T $view(View convertView, int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            }
            return (T) view;
        }
    }

    public static class RecycleViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<View>();

        public RecycleViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T $view(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            }
            return (T) view;
        }
    }

    public static <T> BaseAdapter $base(Context context, List<T> list, int layout, CallBack<T> callBack) {
        return new HolderAdapter<T>(context, list, new int[] { layout }, callBack);
    }

    public static <T> BaseAdapter $base(Context context, List<T> list, int[] layouts, FullCallBack<T> callBack) {
        return new HolderAdapter<T>(context, list, layouts, callBack);
    }

    public static BaseAdapter $base(Context context, List<?> list, int layout, Callback callback) {
        return new RawAdapter(context, list, new int[] { layout }, callback);
    }

    public static BaseAdapter $base(Context context, List<?> list, int[] layouts, Callback callback) {
        return new RawAdapter(context, list, layouts, callback);
    }

    public static <T> PagerAdapter $pager(Context context, final List<T> list, final int layout, final PageCallBack<T> callBack) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = inflater.inflate(layout, container, false);
                container.addView(view);
                callBack.instantiateItem(position, view, list.get(position));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    public static <T> RecyclerView.Adapter<RecycleViewHolder> $recycle(Context context, final List<T> list, final int layout, final RecycleCallBack<T> callBack) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        return new RecyclerView.Adapter<RecycleViewHolder>() {
            @Override
            public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecycleViewHolder(inflater.inflate(layout, parent, false));
            }

            @Override
            public void onBindViewHolder(RecycleViewHolder holder, int position) {
                callBack.onBindViewHolder(position, holder, list.get(position));
            }

            @Override
            public int getItemCount() {
                return list == null ? 0 : list.size();
            }
        };
    }

    /** Shared list plumbing: count, items, layout choice and inflation of rows. */
    private abstract static class ListBaseAdapter extends BaseAdapter {

        final LayoutInflater inflater;
        final List<?> list;
        final int[] layouts;

        ListBaseAdapter(Context context, List<?> list, int[] layouts) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.layouts = layouts;
        }

        abstract int layoutIndex(int position);

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return layouts.length;
        }

        @Override
        public int getItemViewType(int position) {
            int index = layoutIndex(position);
            if (index < 0 || index >= layouts.length) {
                throw new IllegalStateException("Layout index " + index + " out of range for " + layouts.length + " layouts");
            }
            return index;
        }

        View inflate(int type, ViewGroup parent) {
            return inflater.inflate(layouts[type], parent, false);
        }
    }

    private static final class HolderAdapter<T> extends ListBaseAdapter {

        private final CallBack<T> callBack;

        HolderAdapter(Context context, List<T> list, int[] layouts, CallBack<T> callBack) {
            super(context, list, layouts);
            this.callBack = callBack;
        }

        @Override
        int layoutIndex(int position) {
            return callBack instanceof FullCallBack ? ((FullCallBack<T>) callBack).getItemViewType(position) : 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return !(callBack instanceof FullCallBack);
        }

        @Override
        public boolean isEnabled(int position) {
            return !(callBack instanceof FullCallBack) || ((FullCallBack<T>) callBack).isEnabled(position);
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = inflate(getItemViewType(position), parent);
                convertView.setTag(new ViewHolder());
            }
            View row = callBack.getView(position, convertView, (ViewHolder) convertView.getTag(), (T) list.get(position));
            return row != null ? row : convertView;
        }
    }

    private static final class RawAdapter extends ListBaseAdapter {

        private final Callback callback;

        RawAdapter(Context context, List<?> list, int[] layouts, Callback callback) {
            super(context, list, layouts);
            this.callback = callback;
        }

        @Override
        int layoutIndex(int position) {
            return callback.onBind(position, layouts.length, list.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (convertView == null) {
                convertView = inflate(type, parent);
            }
            callback.onData(layouts[type], position, list.get(position), convertView);
            return convertView;
        }
    }
}
