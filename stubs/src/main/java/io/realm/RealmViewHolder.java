// Stand-in for the realm-recyclerview add-on's RealmViewHolder: a plain RecyclerView view holder.
package io.realm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RealmViewHolder extends RecyclerView.ViewHolder {

    public RealmViewHolder(View itemView) {
        super(itemView);
    }
}
