/*
 * Base for RecyclerView adapters that keep their own item list and one LayoutInflater built from
 * the given context, leaving view holder creation and binding to subclasses.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final LayoutInflater inflater;
    public final List<T> items;

    public BaseListAdapter(Context context, List<T> list) {

        this.inflater = LayoutInflater.from(context);
        // A null list gives an empty list with room for 15; otherwise the items are copied, so
        // later changes to the caller's list do not reach the adapter.
        this.items = list == null ? new ArrayList<>(15) : new ArrayList<>(list);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
