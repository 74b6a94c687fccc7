/*
 * Feeds the slider one page per News_Events_Model.Data item. Each page inflates the slider item
 * layout, and Glide loads that item's image into it. The list is kept as given, not copied.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.slider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitavel.mdabali.Pojo.Receive.News_Events_Model;
import com.mitavel.mdabali.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/** The dashboard slider: a page per advertisement, showing its image. */
public class AdvertisementSliderAdapter extends SliderViewAdapter<AdvertisementSliderAdapter.SliderViewHolder> {
    Activity activity;
    List<News_Events_Model.Data> imageList;

    public AdvertisementSliderAdapter(Activity activity, List<News_Events_Model.Data> imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the slider adds the page view itself.
        return new SliderViewHolder(LayoutInflater.from(activity).inflate(R.layout.advertisement_slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(activity).load(imageList.get(position).getImage()).into(viewHolder.imageView);
    }

    static class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView imageView;

        SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.advertisement_slider_image);
        }
    }
}
