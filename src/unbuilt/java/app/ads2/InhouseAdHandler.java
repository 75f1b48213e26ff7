/*
 * Receives the network response for an in-house ad, decrypts it, and builds the ad it describes as
 * views inside the given container, reporting to the NativeAdCallback. onResponse parses an
 * EncryptedPayload, decrypts its data, parses the plain text as an InhouseAdResponse and, when the
 * message is the success value, hands the ad to a local HandlerCallback. That callback builds
 * either an ImageView filled through Picasso or an inflated web layout passed to AdData.loadHtml.
 * For image ads it copies the click link into holder.clickLink, the field InhouseLinkClickListener
 * opens. onError forwards the network error as an in-house failure.
 */
package app.ads2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.R;
import app.ads.AdError;
import app.callback2.NativeAdCallback;
import app.config.ConfigManager;
import app.config.DefaultConfig;
import app.config.InhouseAd;
import app.config.InhouseAdResponse;
import app.engine.crypto.Decryptor;
import app.engine.model.response.EncryptedPayload;
import app.engine.network.ResponseListener;

public class InhouseAdHandler implements ResponseListener {

    /**
     * All five fields are set once by the constructor and read later inside onResponse; holder is
     * also written there, when an image ad's click link is stored.
     */
    public final NativeAdCallback callback;
    public final AdData holder;
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final LinearLayout container;

    public InhouseAdHandler(AdData holder, Context context, ViewGroup.LayoutParams layoutParams, LinearLayout container, NativeAdCallback callback) {
        this.holder = holder;
        this.context = context;
        this.layoutParams = layoutParams;
        this.container = container;
        this.callback = callback;
    }

    /**
     * A response that decrypts to EMPTY_RESPONSE, has a non-success message or has no
     * inhouseResponse triggers no callback at all. Exceptions from parsing, decrypting or the inner
     * parse are printed and reported through onAdFailed.
     */
    @Override
    public void onResponse(Object response, int asid, boolean success) {

        System.out.println("here is the response of INHOUSE " + response);

        Gson gson = new Gson();
        Decryptor decryptor = new Decryptor();
        String resp = response.toString();
        // A new HandlerCallback is built on each response and called only from the success path
        // below. A null or empty campType makes it return without any callback; "image" in any
        // letter case takes the image branch, and every other value takes the web branch.
        ConfigManager.HandlerCallback inhouseAd = new ConfigManager.HandlerCallback() {
            @Override
            public void onInhouseAd(InhouseAd ads) {

                if (ads.campType != null && !ads.campType.equals("")) {
                    if (ads.campType.equalsIgnoreCase("image")) {

                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        // The ImageView joins the container before src is checked, so an ad
                        // without src still leaves an empty ImageView in the container.
                        container.addView(imageView);

                        if (ads.src != null && !ads.src.isEmpty()) {
                            // into() starts the load and returns at once, showing R.drawable.blank
                            // until the image arrives; NO_CACHE with NO_STORE make the load
                            // neither read from nor write to Picasso's memory cache.
                            Picasso.get().load(ads.src)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                                            MemoryPolicy.NO_STORE)
                                    .resize(holder.adView.getWidth(), imageView.getHeight())
                                    .placeholder(R.drawable.blank)
                                    .into(imageView);
                            // The drawable read here is whatever the view holds right after into()
                            // returns, and it becomes the container background.
                            Drawable drawable = imageView.getDrawable();
                            container.setOrientation(LinearLayout.HORIZONTAL);
                            container.setBackground(drawable);
                            callback.onAdLoaded(container);
                        }
                        else {
                            callback.onAdFailed(AdError.ADS_INHOUSE, " INHOUSE SRC NULL "

                            );
                        }

                        // The link is stored whether or not src was present, and only after
                        // onAdLoaded has run; InhouseLinkClickListener reads holder.clickLink at
                        // tap time.
                        if (ads.clickLink != null && !ads.clickLink.isEmpty()) {
                            holder.clickLink = ads.clickLink;
                        }

                    } else {

                        // Inflating with container as parent but attachToRoot false lets the
                        // layout's parameters resolve as LinearLayout ones; the explicit addView
                        // below attaches it after AdData.loadHtml has received it.
                        LinearLayout linearLayoutWeb = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_inhouse_web, container, false);
                        AdData.loadHtml(holder, ads.campType, linearLayoutWeb, ads.html, callback);
                        container.addView(linearLayoutWeb);
                        callback.onAdLoaded(container);
                    }
                }
            }

        };
        if (resp != null) {
            try {
                // The outer try covers the JSON envelope and the decryption; the inner one covers
                // everything done with the decrypted text.
                EncryptedPayload ap = gson.fromJson(resp, EncryptedPayload.class);
                // The payload arrives encrypted; decrypt it before parsing
                byte[] bnew = decryptor.decrypt(ap.data);
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String sNew = new String(bnew);

                try {
                    if (!sNew.equalsIgnoreCase(DefaultConfig.EMPTY_RESPONSE)) {

                        // fromJson can return null, for example for empty input, hence the null
                        // check.
                        InhouseAdResponse inhouseAdResponse = gson.fromJson(sNew, InhouseAdResponse.class);
                        if (inhouseAdResponse != null) {
                            // A null message throws NullPointerException here, which the inner
                            // catch reports through onAdFailed.
                            if (inhouseAdResponse.message.equalsIgnoreCase(DefaultConfig.SUCCESS_MESSAGE)) {
                                if (inhouseAdResponse.inhouseResponse != null) {
                                    // onInhouseAd runs inside the inner try, so an exception from
                                    // building views or from the callback's own methods also ends
                                    // in onAdFailed.
                                    inhouseAd.onInhouseAd(inhouseAdResponse.inhouseResponse);
                                }
                            }
                        }
                    }

                } catch (Exception ee) {
                    ee.printStackTrace();
                    callback.onAdFailed(AdError.ADS_INHOUSE, ee.getMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                callback.onAdFailed(AdError.ADS_INHOUSE, e.getMessage());
            }
        }


    }

    @Override
    public void onError(String msg, int asid) {
        // The network layer's message is passed on unchanged under ADS_INHOUSE.
        callback.onAdFailed(AdError.ADS_INHOUSE, msg

        );
    }
}
