/*
 * Supplies ViewPager pages, one per OnboardItem, each inflated from onboard_item and filled with
 * its image, header and description. instantiateItem returns the page view itself as the page key,
 * so isViewFromObject compares identity and destroyItem removes that same view from the container.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorsatra.ypplayer.R;

import app.model.OnboardItem;

import java.util.ArrayList;

public class OnboardPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<OnboardItem> itemList = new ArrayList<>();

    /**
     * The list is kept by reference, and its size is the page count.
     */
    public OnboardPagerAdapter(Context context, ArrayList<OnboardItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return this.itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the view can be filled before addView places it in the
        // container.
        View view = LayoutInflater.from(this.context).inflate(R.layout.onboard_item, container, false);
        OnboardItem currentItem = itemList.get(position);
        ((ImageView) view.findViewById(R.id.iv_onboard)).setImageResource(currentItem.imageRes);
        ((TextView) view.findViewById(R.id.tv_header)).setText(currentItem.header);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(currentItem.description);
        // The adapter adds the page itself; the pager does not add what instantiateItem returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires onboard_item's root to be a LinearLayout, else a ClassCastException is
        // thrown.
        container.removeView((LinearLayout) object);
    }
}
