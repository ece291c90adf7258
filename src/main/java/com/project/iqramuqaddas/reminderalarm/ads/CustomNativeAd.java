/*
 * Builds a house ad from a Firestore document and turns it into two ready-made views for other
 * code to show. loadAd posts the fetch to the main thread and reads customAd/details. It stores
 * the isShow, highpriority and prioritymodulus values in MyPrefrencesAds and, when isShow is true,
 * downloads the thumbnail with Picasso. Once the bitmap arrives it inflates a compact banner into
 * adViewModel, notifies the listener, then inflates a larger layout into openAdViewModel.
 * reloadingRequired stays true until the bitmap loads or the document turns the ad off, which
 * tells a caller whether another loadAd call is still needed.
 */
package com.project.iqramuqaddas.reminderalarm.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.project.iqramuqaddas.reminderalarm.Interface.AdNativeListener;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.enums.AdType;
import com.project.iqramuqaddas.reminderalarm.models.NativeAdViewModels;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class CustomNativeAd {
    AdNativeListener adNativeListener;
    /**
     * Compact layout built from ad_custom_nativebanner; null until the first thumbnail load
     * succeeds, and replaced by each later one.
     */
    public NativeAdViewModels adViewModel;
    /**
     * Larger layout built from ad_custom_native; it is set after the listener has been notified,
     * so code running inside nativeAdLoaded still sees its previous value.
     */
    public NativeAdViewModels openAdViewModel;
    final String TAG = "";
    /**
     * Starts true and is set false only when the thumbnail bitmap loads or the document has isShow
     * false. A failed Firestore read, a missing field or a failed image download leave it true.
     */
    public boolean reloadingRequired=true;
    /**
     * Picasso holds its targets weakly, so the thumbnail's target is kept here until it is called.
     */
    Target thumbnailTarget;

    /**
     * The listener may be null; the bitmap path checks it before calling.
     */
    public CustomNativeAd(AdNativeListener adNativeListener) {
        this.adNativeListener = adNativeListener;
    }

    public void loadAd(final Activity activity) {
        // Posting to the main looper starts the Firestore request from the main thread, and the
        // Tasks API runs the completion listener there by default, so views can be inflated in the
        // callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                db.collection("customAd").document("details").get()
                        .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                            @Override
                            public void onComplete(Task<DocumentSnapshot> task) {
                                try {
                                    // A failed read is only logged; no preference changes and
                                    // reloadingRequired stays true.
                                    if (task.isSuccessful()) {
                                        System.out.println("test= isSuccessful");
                                        DocumentSnapshot document = task.getResult();
                                        Log.d(TAG, "DocumentSnapshot data: " + document.getData());
                                        // A missing document is logged and leaves all state
                                        // unchanged.
                                        if (document.exists()) {
                                            try {

                                                // Every field is read before any preference is
                                                // written, so a missing field throws
                                                // NullPointerException from toString or unboxing,
                                                // lands in the inner catch, and nothing is saved.
                                                // parseBoolean gives true only for the text true in
                                                // any letter case, so values such as yes or 1 count
                                                // as false.
                                                final boolean isShow = Boolean.parseBoolean(document.get("isShow").toString());
                                                final String thumbnail = document.get("thumbnail").toString();
                                                final String title = document.get("title").toString();
                                                final String description = document.get("description").toString();
                                                final String actionTexts = document.get("actiontexts").toString();
                                                final String forwardingurl = document.get("forwardingurl").toString();
                                                final String banner = document.get("banner").toString();
                                                boolean highpriority = document.getBoolean("highpriority");
                                                Long prioritymodulus = document.getLong("prioritymodulus");
                                                // Each setter uses its own MyPrefrencesAds instance
                                                // and applies its value separately; all three are
                                                // stored even when isShow is false.
                                                new MyPrefrencesAds(activity).setIs_Show(isShow);
                                                new MyPrefrencesAds(activity).setIs_HighPriority(highpriority);
                                                new MyPrefrencesAds(activity).setPriorityModulus(prioritymodulus.intValue());

                                                System.out.println("test= document.get");
                                                if (isShow) {
                                                    System.out.println("isShow= inside");

                                                    // The downloaded bitmap becomes the icon in both
                                                    // layouts built below; a new loadAd call replaces
                                                    // thumbnailTarget, so only the latest request's
                                                    // target is held.
                                                    Picasso.get().load(thumbnail).into(thumbnailTarget = new Target() {
                                                        @Override
                                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                            reloadingRequired = false;
                                                            System.out.println("test= onBitmapLoaded");

                                                            // Inflated with no parent, so whoever shows it must
                                                            // attach it to a container.
                                                            View bannerView = activity.getLayoutInflater().inflate(R.layout.ad_custom_nativebanner, null);
                                                            ImageView imageView = bannerView.findViewById(R.id.native_icon_view);
                                                            TextView bannerTitle = bannerView.findViewById(R.id.native_ad_title);
                                                            TextView socialContext = bannerView.findViewById(R.id.native_ad_social_context);
                                                            Button button = bannerView.findViewById(R.id.native_ad_call_to_action);
                                                            bannerTitle.setText(title);
                                                            socialContext.setText(description);
                                                            button.setText(actionTexts);
                                                            imageView.setImageBitmap(bitmap);
                                                            bannerView.setClickable(true);
                                                            bannerView.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // Opens forwardingurl with ACTION_VIEW; a URL
                                                                    // containing play.google is pinned to the store app
                                                                    // package, so it opens there and not in a browser
                                                                    // chooser.
                                                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(forwardingurl));
                                                                    if (forwardingurl.contains("play.google"))
                                                                        i.setPackage("com.android.vending");
                                                                    activity.startActivity(i);
                                                                }
                                                            });
                                                            // adViewModel is replaced before the listener fires,
                                                            // so nativeAdLoaded can read the new banner.
                                                            adViewModel = new NativeAdViewModels(bannerView, AdType.custom);
                                                            if (adNativeListener != null)
                                                                adNativeListener.nativeAdLoaded();


                                                            View adView = activity.getLayoutInflater().inflate(R.layout.ad_custom_native, null);
                                                            ImageView iconView = adView.findViewById(R.id.native_icon_view);
                                                            ImageView bannerImageView = adView.findViewById(R.id.native_ad_banner);
                                                            TextView adTitle = adView.findViewById(R.id.native_ad_title);
                                                            TextView adSocialContext = adView.findViewById(R.id.native_ad_social_context);
                                                            Button adButton = adView.findViewById(R.id.native_ad_call_to_action);
                                                            adTitle.setText(title);
                                                            adSocialContext.setText(description);
                                                            adButton.setText(actionTexts);
                                                            iconView.setImageBitmap(bitmap);
                                                            // An empty banner string skips the second download
                                                            // and leaves native_ad_banner as the layout defines
                                                            // it. Otherwise Picasso fills it asynchronously,
                                                            // possibly after openAdViewModel is already set.
                                                            if(!banner.equals("")){
                                                                Picasso.get().load(banner).into(bannerImageView);
                                                            }

                                                            adView.setClickable(true);
                                                            adView.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(forwardingurl));
                                                                    if (forwardingurl.contains("play.google"))
                                                                        i.setPackage("com.android.vending");
                                                                    activity.startActivity(i);
                                                                }
                                                            });
                                                            openAdViewModel = new NativeAdViewModels(adView, AdType.custom);
                                                        }

                                                        @Override
                                                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                                            System.out.println("test= onBitmapFailed");
                                                        }

                                                        @Override
                                                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                                                        }
                                                    });
                                                } else
                                                    reloadingRequired = false;

                                            } catch (Exception e) {
                                                // Reached when a field is missing or has the wrong
                                                // type; nothing after the failing line runs.
                                                System.out.println("test= " + e);
                                                e.printStackTrace();
                                            }

                                        } else {
                                            Log.d(TAG, "No such document");
                                        }
                                    } else {
                                        Log.d(TAG, "get failed with ", task.getException());
                                    }
                                } catch (Exception e) {
                                    // Catches anything thrown outside the inner block, such as
                                    // from getResult.
                                    Log.d(TAG, "get failed with ", task.getException());
                                }
                            }
                        });
            }
        });
    }
}
