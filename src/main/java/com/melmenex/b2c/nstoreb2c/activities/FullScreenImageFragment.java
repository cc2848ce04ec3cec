/*
 * Shows one product picture full screen in a zoomable image view, and removes itself from the back
 * stack when the picture or its background is tapped. newInstance stores the URL in the arguments,
 * and onCreateView reads it back to pick the source. It uses a copy under external storage if one
 * is found, otherwise Picasso's offline cache, then the network if that fails, and the launcher
 * icon when the URL is empty.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.TouchImageView;
import com.melmenex.b2c.riddhisiddhi.R;

import java.io.File;

public class FullScreenImageFragment extends Fragment {

    private static AppLogger log = new AppLogger(FullScreenImageFragment.class.getSimpleName());

    /**
     * Key under which newInstance stores the URL and onCreateView reads it back; both must use the
     * same key.
     */
    private static String paramKey = "parm1";


    private String imageUrl;

    /**
     * Passing the URL through setArguments rather than a field lets the value survive when the
     * system recreates the fragment.
     */
    public static FullScreenImageFragment newInstance(String url) {
        FullScreenImageFragment fragment = new FullScreenImageFragment();

        Bundle args = new Bundle();
        args.putString(paramKey, url);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fullscreen_image, container, false);

        // A missing URL reads as an empty string, which selects the launcher-icon branch below.
        this.imageUrl = getArguments().getString(paramKey, "");

        RelativeLayout back = (RelativeLayout) view.findViewById(R.id.content_frame);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        final TouchImageView picView = (TouchImageView) view.findViewById(R.id.pdt_pic);

        if (!TextUtils.isEmpty(this.imageUrl)) {

            // The URL is mapped to a relative path, and the file is loaded from the external
            // storage root joined with that path when isFileInStorage accepts it.
            String storeImage = AppHelperUtils.getProductFilePath(this.imageUrl);
            if (AppHelperUtils.isFileInStorage(storeImage)) {

                Picasso.with(getActivity())
                        .load(new File(Environment.getExternalStorageDirectory().getPath() + "/" + storeImage))
                        .into(picView);
            } else {

                log.logInfo("Fire Image Url : " + this.imageUrl);

                // NetworkPolicy.OFFLINE makes Picasso try only its disk cache first; on a cache
                // miss onError runs and repeats the load without that policy, so the image is
                // fetched from the network.
                Picasso.with(getActivity())
                        .load(this.imageUrl).placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).networkPolicy(NetworkPolicy.OFFLINE)
                        .into(picView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                log.logInfo("Fire Image onSuccess : ");
                            }

                            @Override
                            public void onError() {
                                log.logInfo("Fire Image onError : ");

                                Picasso.with(getActivity())
                                        .load(imageUrl)
                                        .placeholder(R.mipmap.ic_launcher)
                                        .error(R.mipmap.ic_launcher)
                                        .into(picView);
                            }
                        });
            }
        } else
            Picasso.with(getActivity())
                    .load(R.mipmap.ic_launcher).into(picView);
        // Tapping the picture itself also pops the back stack, the same as tapping the surrounding
        // frame.
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
