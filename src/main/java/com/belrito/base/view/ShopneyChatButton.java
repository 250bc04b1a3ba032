package com.belrito.base.view;

import android.content.Context;
import android.widget.ImageView;

import com.belrito.base.util.RealmDataHelper;
import com.belrito.theme2.R;

import io.realm.Realm;

/**
 * Sets a chat icon on an ImageView from the chat type stored in AppConfig.
 */
public class ShopneyChatButton {

    /** The icon of the configured chat channel: WhatsApp, else e-mail. */
    public static void setImageDrawableByType(Context context, ImageView imageView) {
        // Calling equals on the literal gives false for a null chat type, so any other or missing
        // type gets the e-mail icon.
        boolean whatsapp = "whatsapp".equals(RealmDataHelper.getAppConfig(Realm.getDefaultInstance()).getChatType());
        imageView.setImageDrawable(context.getDrawable(whatsapp ? R.drawable.chat_whatsapp : R.drawable.chat_email));
    }
}
