/*
 * Click handler that reads AppConfig from Realm on every click, so a changed chat setting applies
 * at once. It builds a VIEW or SENDTO intent carrying the product title and starts it.
 */
package com.belrito.theme2.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.model.AppConfig;
import com.belrito.base.model.Product;
import com.belrito.base.util.RealmDataHelper;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import io.realm.Realm;

/** Opens the configured chat channel about the product: WhatsApp, else e-mail. */
public class FeedbackClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;
    private final Product product;

    public FeedbackClickListener(Theme2ProductDetailActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        AppConfig config = RealmDataHelper.getAppConfig(Realm.getDefaultInstance());
        Intent intent;
        // The constant comes first, so a null chat type falls to the e-mail branch.
        if ("whatsapp".equals(config.getChatType())) {
            // appendQueryParameter encodes the title, so "Linen Shirt" becomes "Linen%20Shirt".
            // The chat address is concatenated as stored.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + config.getChatAddress()).buildUpon()
                    .appendQueryParameter("text", product.getTitle()).build());
        } else {
            // ACTION_SENDTO with a mailto URI limits the choice to e-mail apps, and the title
            // becomes the subject.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + config.getChatAddress()))
                    .putExtra(Intent.EXTRA_SUBJECT, product.getTitle());
        }
        activity.startActivity(intent);
    }
}
