/*
 * Pages through a fixed five-screen guide. Each page gets an image, a title, a subtitle with one
 * colored span, a slogan and a tab image. instantiateItem inflates a page, fills it from parallel
 * arrays indexed by position, and adds it to the container. destroyItem removes it again, and
 * isViewFromObject matches a page by the view itself. Only the last page shows the start button,
 * which reports clicks to an optional BannerClickListener.
 */
package com.ixleria.toefl2019.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class GuideBannerAdapter extends PagerAdapter {

    /**
     * bannerImages sets the page count. Every other per-page array must have at least this many
     * entries.
     */
    private int[] bannerImages = new int[]{
            R.mipmap.guide_page_1,
            R.mipmap.guide_page_2,
            R.mipmap.guide_page_3,
            R.mipmap.guide_page_4,
            R.mipmap.guide_page_5
    };
    private int[] tabImages = new int[]{
            R.mipmap.guide_page_tab_1,
            R.mipmap.guide_page_tab_2,
            R.mipmap.guide_page_tab_3,
            R.mipmap.guide_page_tab_4,
            R.mipmap.guide_page_tab_1
    };
    /**
     * titles, subtitles and slogans are parallel arrays read at the same position in
     * instantiateItem.
     */
    String[] titles = {"ETS官方授权题库", "高分口语范例", "精听精练", "专属错题本", "公益课直播"};
    String[] subtitles = {"54套真题随时刷", "听满分教师口语范例", "逐句精听，中英文对照", "历史错题自动记录", "每天1小时，精讲听说读写"};
    String[] slogans = {"听力口语全覆盖","举一反三，事半功倍", "掌握发音规律，提升语感", "针对性复习，温故知新", "攻克难点，快速提分"};
    //设置不同颜色高亮样式
    int[] highlightStarts = {0, 1,0,4,6};
    int[] highlightEnds = {5, 9,10,8,12};
    Context context;

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    BannerClickListener listener;

    public GuideBannerAdapter(Context context) {
        AppMethodBeat.i(52484);
        this.context = context;
        AppMethodBeat.o(52484);
    }

    @Override
    public int getCount() {
        return bannerImages.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppMethodBeat.i(52485);
      LayoutInflater inflater = LayoutInflater.from(container.getContext());
      // The page is inflated without attaching (false) so that it can be added explicitly below.
      // That page is then the object the pager later hands to destroyItem.
      View view = inflater.inflate(R.layout.item_splash_banner, container, false); 
      ImageView iv =  view.findViewById(R.id.iv_banner_image);
      TextView title = view.findViewById(R.id.tv_title);
      TextView  titleSub = view.findViewById(R.id.tv_title_sub);
      TextView titleSub2 = view.findViewById(R.id.tv_title_sub2);
      View tabVIew =  view.findViewById(R.id.v_banner_tab);
      TextView btn = view.findViewById(R.id.btn_start_learn);
        title.setText(titles[position]);
        SpannableString spannableString = new SpannableString(subtitles[position]);
        // For example, page 1's subtitle has 9 characters and its range is 1 to 9, so every
        // character after the first gets the fixed color. SPAN_INCLUSIVE_INCLUSIVE also extends
        // the span over text inserted at either edge.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#279E72")),highlightStarts[position],highlightEnds[position], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleSub.setText(spannableString);
        titleSub2.setText(slogans[position]);
        tabVIew.setBackgroundResource(tabImages[position]);

        iv.setImageResource(bannerImages[position]);
        // With 5 banner images, the button is visible only at position 4 and gone on positions 0
        // to 3.
        btn.setVisibility( (position == bannerImages.length -1) ? View.VISIBLE : View.GONE);
        // The listener is set on every page, but it only fires where the button is visible.
        btn.setOnClickListener(v -> onStartButtonClick(btn, v));
        container.addView(view);
        AppMethodBeat.o(52485);
        return view;
    }

  private void onStartButtonClick(TextView btn, View v) {
    AppMethodBeat.i(52487);
    // The click is reported to the GrowingIO analytics agent before it is passed on. Nothing is
    // passed on while no listener is set.
    VdsAgent.lambdaOnClick(v);
    if (listener != null) {
      listener.onBannerClick(btn);
    }
    AppMethodBeat.o(52487);
  }

  @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        AppMethodBeat.i(52486);
        // The object is the View returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
        AppMethodBeat.o(52486);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page is identified by the inflated view itself, because instantiateItem returns that
        // view as its key.
        return view == object;
    }

    public interface BannerClickListener {
        @Instrumented
        void onBannerClick(View v);
    }
}
