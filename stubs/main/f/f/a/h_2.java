package f.f.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import android.graphics.drawable.Drawable;

/** Stand-in for the app's image loader: hands on to Glide. i(context).k(url).k(imageView). */
public class h_2 {
    private final RequestManager requests;
    private RequestBuilder<Drawable> request;

    private h_2(RequestManager requests) {
        this.requests = requests;
    }

    public static h_2 i(Context context) {
        return new h_2(Glide.with(context));
    }

    public h_2 k(String url) {
        request = requests.load(url);
        return this;
    }

    public void k(ImageView imageView) {
        request.into(imageView);
    }
}
