/*
 * Binds a list of products to RecyclerView items whose views are built in code, not inflated.
 * onCreateViewHolder makes a bare LinearLayout, ItemHolder sizes it and adds an image and two text
 * views, and onBindViewHolder fills them for the product at that position, loading the image
 * through Glide.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.Product;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import java.util.List;

/** Each item: the product's image, title and price. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.ItemHolder> {
    /**
     * The caller's list is stored as given, so changing it changes what getItemCount and
     * onBindViewHolder see, and the adapter must then be notified.
     */
    public final List<Product> products;
    private final Context context;

    public RecommendedProductsAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Product product = products.get(position);
        // Only the first image is shown, so every product bound here needs at least one image.
        Glide.with(context).load(product.getImages().get(0).getUrl()).into(holder.image);
        holder.title.setText(product.getTitle());
        holder.price.setText(product.getPriceText());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final BelritoTextView title, price;

        ItemHolder(LinearLayout item) {
            super(item);
            Context context = item.getContext();
            // The item width and the image side are both 120 dp in pixels; at density 2.0 that is
            // 240 px, which gives a fixed-width column with a square image.
            int size = CommonFunctions.dpToPx(context, 120);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new ImageView(context);
            title = new BelritoTextView(context);
            price = new BelritoTextView(context);
            item.addView(image, size, size);
            item.addView(title);
            item.addView(price);
        }
    }
}
