// Stand-in for the BGABanner library, which can't be had here: a ViewPager with one page per model, filled by the adapter.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends ViewPager {
    private Adapter mAdapter;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * The tips list is never read in this stub, unlike BGABanner, which shows the tip text that
     * belongs to the current page.
     */
    @SuppressWarnings("unchecked")
    public void setData(int itemLayoutId, List<?> models, List<String> tips) {
        final List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            View itemView = inflater.inflate(itemLayoutId, this, false);
            if (mAdapter != null) {
                mAdapter.fillBannerItem(this, itemView, models.get(i), i);
            }
            views.add(itemView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
