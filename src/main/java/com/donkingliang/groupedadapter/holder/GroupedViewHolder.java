/*
 * Wraps one RecyclerView item view and looks up its child views by id, caching each lookup in a
 * SparseArray so repeated binds avoid searching the hierarchy again. Each setter resolves its view
 * through getView, changes one property and returns the holder, so calls chain, e.g.
 * holder.setText(titleId, "a").setVisible(iconId, false). getBinding returns whatever data-binding
 * object is attached to the item view.
 */
package com.donkingliang.groupedadapter.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class GroupedViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to its child view; filled lazily by getView, and nothing in this class
     * removes entries.
     */
    private SparseArray<View> views;

    public GroupedViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * A cache miss searches the item view and stores the result even when nothing is found; that
     * stored null still counts as a miss, so the next call searches again. The cast to T is
     * unchecked, so asking for a TextView with an ImageView's id fails with ClassCastException at
     * the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);

        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public GroupedViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);

        return this;
    }


    public GroupedViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);

        return this;
    }


    public GroupedViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        // The image setters assume the id names an ImageView, and the text setters assume it names
        // a TextView.
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);

        return this;
    }

    public GroupedViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);

        return this;
    }


    public GroupedViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);

        return this;
    }


    public GroupedViewHolder setText(int viewId, int resId) {
        TextView view = getView(viewId);
        view.setText(resId);

        return this;
    }


    public GroupedViewHolder setText(int viewId, String string) {
        TextView view = getView(viewId);
        view.setText(string);

        return this;
    }


    public GroupedViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);

        return this;
    }


    public GroupedViewHolder setTextSize(int viewId, int size) {
        TextView view = getView(viewId);
        // The int is widened to the float overload, which treats the value as scaled pixels (sp).
        view.setTextSize(size);

        return this;
    }


    public GroupedViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);

        return this;
    }


    public GroupedViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // False maps to GONE rather than INVISIBLE, so the hidden view takes no layout space; use
        // setVisibility to get INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }
    /**
     * 获取view对应的binding
     * {@link ViewDataBinding}
     * {@link #getBinding()}
     * */
    public <T extends ViewDataBinding> T getBinding(){
        // Returns null when no binding is attached to itemView; T is not checked against the
        // actual binding class.
        return DataBindingUtil.getBinding(itemView);
    }

}
