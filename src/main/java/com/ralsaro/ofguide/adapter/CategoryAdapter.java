/*
 * Shows a list of categories as cards and opens the tapped one in ViewContent. Each list entry is
 * a string map read by three keys: "title" sets the card text, "icon" is a remote image loaded
 * with Picasso into a rounded 54x54 thumbnail with a vector fallback, and "title" and "url" are
 * passed as extras to the opened screen. ViewHolder finds the card's views once per inflated
 * layout, and onBindViewHolder fills them for whichever position RecyclerView asks for.
 */
package com.ralsaro.ofguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaro.ofguide.R;
import com.ralsaro.ofguide.activity.ViewContent;
import com.ralsaro.ofguide.utils.ImageVector;
import com.ralsaro.ofguide.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Context context;
    private final Activity activity;
    /**
     * Read on every bind without copying, so changes made to this list by the caller must be
     * followed by a notify call on the adapter.
     */
    private final ArrayList<HashMap<String, String>> categoryList;
    private final Resources res;

    /**
     * The context must be an Activity: the cast below throws otherwise, and both Picasso and the
     * transition call use it.
     */
    public CategoryAdapter(Context context, ArrayList<HashMap<String, String>> categoryList, Resources res) {
        this.context = context;
        this.categoryList = categoryList;
        this.res = res;
        this.activity = (Activity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A missing key yields null for that value. The null is passed on to the text view and to
        // the intent extras.
        HashMap<String, String> map = categoryList.get(position);
        String title = map.get("title");
        String icon = map.get("icon");
        String url = map.get("url");

        holder.name.setText(title);

        // Resolved on every bind and used as placeholder, error image and no-icon image alike.
        Drawable default_icon = new ImageVector().getDrawable(context, res, R.drawable.book_color);
        // A null or empty icon skips the remote load and resets a recycled card's image.
        if(icon != null && !icon.isEmpty()) {
            // resize is applied before centerCrop so the image is cropped to fill the 54x54 box
            // instead of being stretched.
            Picasso.with(activity)
                    .load(icon)
                    .resize(54, 54)
                    .centerCrop()
                    .placeholder(default_icon)
                    .error(default_icon)
                    .transform(new RoundedTransformation(5,0))
                    .into(holder.thumb);
        } else {
            // Cancels any load still pending from an earlier binding of this recycled view, so it
            // cannot replace the default icon once it arrives.
            Picasso.with(activity).cancelRequest(holder.thumb);
            holder.thumb.setImageDrawable(default_icon);
        }

        // A new listener is set on each bind, so it always carries the title and url of the
        // position now shown, not those of a recycled one.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewContent.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                context.startActivity(intent);
                // Called right after startActivity so the slide animations replace the default
                // transition.
                activity.overridePendingTransition(R.anim.slid_in, R.anim.slid_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Holds the views of one inflated category_adapter layout, so onBindViewHolder does no
     * findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;
        private TextView name;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.cardView = itemView.findViewById(R.id.cardView);
            this.thumb = itemView.findViewById(R.id.thumb);
            this.name = itemView.findViewById(R.id.name);
        }
    }
}
