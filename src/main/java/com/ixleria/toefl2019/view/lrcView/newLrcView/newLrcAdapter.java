/*
 * Renders a list of LrcBean sentences as RecyclerView rows. Each row shows the English text with
 * favorite words tinted, an optional star in front of collected lines, and an optional translation
 * line. setFavorWords works out, for each sentence index, where each favorite word occurs, and
 * onBindViewHolder turns those offsets into color spans. hightLightItem or changeToHighLight store
 * the highlighted position and rebind the old and new rows, so the bold style moves from one row
 * to the other. Taps are counted on a shared handler and reported after a delay as a single or
 * double click, and text selection goes either to a custom selection helper or to the platform
 * action mode, both forwarding to one OnSelectListener.
 */
package com.ixleria.toefl2019.view.lrcView.newLrcView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.CenteredImageSpan;
import com.ixleria.toefl2019.utils.DeviceUtils;
import com.ixleria.toefl2019.utils.WordMatcher;
import com.ixleria.toefl2019.view.LrcItemView;
import com.ixleria.toefl2019.view.library.OnSelectListener;
import com.ixleria.toefl2019.view.library.SelectableTextHelper;
import com.ixleria.toefl2019.view.lrcView.LrcBean;
import com.ixleria.toefl2019.view.lrcView.LrcClickListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class newLrcAdapter extends RecyclerView.Adapter<newLrcAdapter.ViewHolder> {

    private Context mContext;
    private List<LrcBean> mLrcBeanList;// 歌词列表
    private ViewGroup group;
    /**
     * -1 means no row is highlighted. isHighLight compares each bind position against it, and
     * refreshData resets it to 0.
     */
    private int mHighLightPosition = -1;// 高亮歌词的 Position
    private int mLastLightPosition = -1;
    private CenteredImageSpan myFavorImageSpan;
    private String mOrdinaryColor = "#FF848BA2"; // 常规歌词颜色
    private int mOrdinarySize = 16; // 常规歌词字号
    private int mOrdinaryChineseSize = 15;
    private int mHighLightSize = 16; // 高亮歌词字号
    private int mHighLightChineseSize = 15;
    private String mHighLightColor = "#FF424966"; // 高亮歌词颜色
    /**
     * When false, the highlight state changes only the typeface and leaves the text colors set by
     * the specific-item check.
     */
    private boolean needChangeState;// 是否重设样式
    /**
     * Positions drawn in the accent color. This check runs before the highlight block, so a
     * highlighted row still takes the highlight color when needChangeState is true.
     */
    private ArrayList<Integer> mSpecificItemList;// 具体某一行高亮显示

    private List<String> mFavorWords;

    private HashMap<String, HashMap<Integer, List<Integer>>> mAllWordIndexs;

    /**
     * Maps a sentence index, then a favorite word, to that word's character offsets in the
     * sentence's unprefixed English text. Only sentences with at least one match get an entry.
     */
    private HashMap<Integer, HashMap<String, List<Integer>>> mAllSentenceWordIndexs;

    /**
     * Read on every bind, so a change shows only after rows are rebound. refreshData sets it to
     * false.
     */
    public boolean isShowTranslation = true; //是否显示中文翻译

    //动作监听接口
    private LrcClickListener mLrcClickListener;

    public newLrcAdapter(Context mContext, List<LrcBean> mLrcBeanList,
                         boolean needChangeState) {
        // Each method body is bracketed by AppMethodBeat.i and AppMethodBeat.o with the same id,
        // which mark its entry and exit for method tracing.
        AppMethodBeat.i(56682);
        this.mLrcBeanList = mLrcBeanList;
        this.mContext = mContext;
        this.needChangeState = needChangeState;
        // The bounds are set to the drawable's intrinsic size so the image span draws it at full
        // size. One span instance is reused for every collected row.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_favor_star_yes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        myFavorImageSpan = new CenteredImageSpan(drawable);
        AppMethodBeat.o(56682);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        AppMethodBeat.i(56683);
        // getItemHeight divides the parent's measured height, so the parent must be stored here
        // before the height is computed below.
        this.group = parent;
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_ry_word, parent, false);
        // A new row starts at one ninth of the list height. onBindViewHolder replaces this with
        // WRAP_CONTENT, so the fixed height lasts only until the first bind.
        view.getLayoutParams().height = getItemHeight();
        ViewHolder viewHolder = new ViewHolder(view);
        AppMethodBeat.o(56683);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AppMethodBeat.i(56684);
        // Rows size to their own text from here on, also when a recycled view arrives with any
        // other height.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
       String text =  mLrcBeanList.get(position).getEntext();
        // Collected lines get two leading spaces. The star image span later covers the first one,
        // and every favorite-word offset is shifted by 2 to stay aligned with the English text.
        if(mLrcBeanList.get(position).collect){
            text = "  " + mLrcBeanList.get(position).getEntext();
        }
        SpannableString ss = new SpannableString(text);

        // The offsets come from setFavorWords. Until it is called the map is null and no word is
        // tinted.
        if(mAllSentenceWordIndexs!=null && mAllSentenceWordIndexs.size()>0){//非空且有内容
            HashMap<String, List<Integer>> word_index = mAllSentenceWordIndexs.get(position);//必须是这一句的单词坐标
            if(word_index!=null && word_index.size()>0){
                for (Map.Entry<String, List<Integer>> entry :word_index.entrySet()) {
                    String favor = entry.getKey();
                    List<Integer> list = entry.getValue();
                    if(list!=null && list.size()>0){
                        for (Integer integer : list) {
                            // A span is added only when the word's end fits inside text. For
                            // example, a 4-letter word at offset 10 needs text of at least 14
                            // characters.
                            if((integer+favor.length())<=text.length()){
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#57B2A9"));
                                if(mLrcBeanList.get(position).collect){
                                    // Because of the two-space prefix, offset 3 in the raw
                                    // sentence becomes span start 5 here.
                                    ss.setSpan(foregroundColorSpan, integer+2, integer+favor.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }else{
                                    ss.setSpan(foregroundColorSpan, integer, integer+favor.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }
            }
        }

        if(mLrcBeanList.get(position).collect){
            // The star replaces only the first prefix space, which leaves one space between the
            // icon and the sentence.
            ss.setSpan(myFavorImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.textView.setText(ss);

        // The translation text is set only when it is shown. A hidden row keeps whatever text it
        // had.
        if(isShowTranslation){
            holder.translatorView.setText(mLrcBeanList.get(position).getCntext());
            holder.translatorView.setVisibility(View.VISIBLE);
        }else{
            holder.translatorView.setVisibility(View.GONE);
        }

        // Selection is set up only when a select listener is registered. The custom helper is kept
        // in the view tag so that a tap on the row can dismiss its selection.
        if(mLrcTextSelectListener!=null){
            if(DeviceUtils.needsCustomSelection()){
                SelectableTextHelper mSelectableTextHelper =  setTextSelectWithMy(holder.textView);
                holder.textView.setTag(mSelectableTextHelper);
            }else{
                setTextSelectWithAndroid(holder.textView);
            }
        }

        // A new click handler is installed on each bind and captures this bind's position.
        holder.lrcItemView.setLrcClick(new LrcItemView.LrcClick() {
            @Override
            @Instrumented
            public void onClick(View v) {
                AppMethodBeat.i(56735);
                VdsAgent.onClick(this, v);
                Log.e("lrcItemView.setLrcClick","lrcItemView.setLrcClick");
                //点到周围取消选中
                if(holder.textView.getTag()!=null && holder.textView.getTag() instanceof SelectableTextHelper){
                    ((SelectableTextHelper)holder.textView.getTag()).onOutSideClick();
                }
                //区分单击与双击
                clickCount++;
                // clickCount and handler are shared by every row. Each tap posts its own 300 ms
                // check. The first check to run reports oneClick if one tap was counted or
                // doubleClick if two, then removes every pending callback and resets the count.
                // Two taps within 300 ms give one doubleClick, while three or more give neither.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(56698);
                        if (clickCount == 1){
                            if(mLrcClickListener != null){
                                mLrcClickListener.oneClick(v,position);
                                Log.e("itemView","-----mLrcClickListener---mLrcClickListener.oneClick---------onClick----------");
                            }
                        } else if (clickCount == 2){
                            if(mLrcClickListener != null){
                                mLrcClickListener.doubleClick(v,position);
                                Log.e("itemView","-----mLrcClickListener.doubleClick---------doubleClick----------");
                            }
                        }
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                        AppMethodBeat.o(56698);
                    }
                },300);
                AppMethodBeat.o(56735);
            }

        });

        //设置具体某一项高亮显示样式
        if(mSpecificItemList != null && mSpecificItemList.size() > 0
                && mSpecificItemList.contains(position)){
            // The specific-item color is applied first. The highlight block below may override it
            // when needChangeState is true.
            holder.textView.setTextColor(Color.parseColor("#FF57B2A9"));
        }else{
            holder.textView.setTextColor(Color.parseColor(mOrdinaryColor));
        }

        // Color.parseColor throws IllegalArgumentException on a malformed string set through the
        // color setters. The exception is printed, and the row keeps whatever was applied before
        // it.
        try {
            // Rows that are not highlighted go back to the default typeface, because a recycled
            // view may still be bold from an earlier highlighted bind.
            if (!isHighLight(position)) {
                if (needChangeState) {
                    holder.textView.setTextColor(Color.parseColor(mOrdinaryColor));
                    holder.translatorView.setTextColor(Color.parseColor(mOrdinaryColor));

                }
                holder.textView.setTypeface(Typeface.DEFAULT);
                holder.translatorView.setTypeface(Typeface.DEFAULT);
            } else if (isHighLight(position)) {
                if (needChangeState) {
                    holder.textView.setTextColor(Color.parseColor(mHighLightColor));
                    holder.translatorView.setTextColor(Color.parseColor(mHighLightColor));
                }
                holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.translatorView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        AppMethodBeat.o(56684);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(56685);
        int size = mLrcBeanList.size();
        AppMethodBeat.o(56685);
        return size;
    }

    /**
     * The list reference is stored and checked on each bind. Rows already on screen change only
     * after they are rebound.
     */
    public void setSpecificItem(ArrayList<Integer> mSpecificItemList){

        this.mSpecificItemList = mSpecificItemList;
    }

    /**
     * Holds the three views of item_ry_word, which are looked up once for each created row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private TextView translatorView;
        private LrcItemView lrcItemView;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(56699);
            lrcItemView = (LrcItemView) view.findViewById(R.id.lrcItem);
            textView = (TextView) view.findViewById(R.id.item_rv_tv_word);
            translatorView = (TextView) view.findViewById(R.id.item_rv_tv_translator);
            AppMethodBeat.o(56699);
        }
    }

    private OnSelectListener mLrcTextSelectListener;

    public void setLrcTextSelectListener(OnSelectListener selectableTextHelper) {
        mLrcTextSelectListener = selectableTextHelper;
    }


    /**
     * Runs WordMatcher.findWordIndices once for every pair of sentence and favorite word, then
     * rebinds all rows. An empty word list leaves every sentence without an entry.
     */
    public void setFavorWords(List<String> mFavorWords){
        AppMethodBeat.i(56686);
        this.mFavorWords = mFavorWords;
        mAllWordIndexs = new HashMap<>();//收藏单词对应出现的位置
        mAllSentenceWordIndexs = new HashMap<>();//获得这一句里面的所有收藏单词和所在的位置
        for (int i = 0; i < mLrcBeanList.size(); i++) {
            String text =  mLrcBeanList.get(i).getEntext();
            HashMap<String, List<Integer>> word_index = new HashMap<>();
            for (String favor : mFavorWords) {
                // Only words with at least one match are recorded, so a sentence's map never holds
                // an empty list.
                List<Integer> list = WordMatcher.findWordIndices(text,favor);
                if(list!=null && list.size()>0){
                    word_index.put(favor, list);
                }
            }
            //获得这一句里面的所有收藏单词和所在的位置
            if(word_index.size()>0){
                mAllSentenceWordIndexs.put(i, word_index);
            }
        }

        //有设置文字需要刷新
        notifyDataSetChanged();
        AppMethodBeat.o(56686);
    }


    private int getItemHeight() {
        AppMethodBeat.i(56687);
        // Example: a list measured at 900 px gives 100 px rows. A parent that has not been
        // measured yet gives 0.
        int itemHeight = group.getMeasuredHeight()/9;
        AppMethodBeat.o(56687);
        return itemHeight;
    }

    private boolean isHighLight(int position) {
        return mHighLightPosition == position;
    }

    /**
     * Passes the stored position as the previous one, so callers supply only the new line.
     */
    public void hightLightItem(int position) {
        AppMethodBeat.i(56688);
        changeToHighLight(mHighLightPosition, position);
        AppMethodBeat.o(56688);
    }

    private Handler handler  = new Handler();

    private int clickCount;//点击次数

    /**
     * 切换高亮歌词
     *
     * @param lastPosition 上次播放的歌词
     */
    public void changeToHighLight(int lastPosition, int nowPosition) {
        AppMethodBeat.i(56689);
        // Both rows are rebound: the old one loses its bold and highlight color, and the new one
        // gains them.
        mHighLightPosition = nowPosition;
        mLastLightPosition = lastPosition;
        notifyItemChanged(mLastLightPosition);
        notifyItemChanged(mHighLightPosition);
        AppMethodBeat.o(56689);
    }

    /**
     * 设置高亮歌词字号
     *
     * @param highLightSize highLightSize
     */
    public void setmHighLightSize(int highLightSize) {
        this.mHighLightSize = highLightSize;
    }

    public int getmHighLightPosition() {
        return mHighLightPosition;
    }

    /**
     * 设置常规歌词字号
     *
     * @param mOrdinarySize size
     */
    public void setmOrdinarySize(int mOrdinarySize) {
        this.mOrdinarySize = mOrdinarySize;
    }

    /**
     * 设置高亮歌词颜色
     *
     * @param hightLightColor lightColor
     */
    public void setHightLightColor(String hightLightColor) {
        this.mHighLightColor = hightLightColor;
    }

    /**
     * 设置常规歌词颜色
     *
     * @param mOrdinaryColor color
     */
    public void setmOrdinaryColor(String mOrdinaryColor) {
        this.mOrdinaryColor = mOrdinaryColor;
    }

    public void setLrcClickListener(LrcClickListener lrcClickListener){
        this.mLrcClickListener = lrcClickListener;
    }

    void setCollection(int postion, boolean collect) {
        AppMethodBeat.i(56690);
        // Rebinds only when the flag really changes. Rebinding adds or removes the two-space
        // prefix and the star.
        if(mLrcBeanList.get(postion).collect != collect){
            mLrcBeanList.get(postion).collect = collect;
            notifyItemChanged(postion);
        }
        AppMethodBeat.o(56690);
    }

    void refreshData(List<LrcBean> lrc) {
        AppMethodBeat.i(56691);
        // A new list resets the highlight to the first line, hides translations and drops any
        // pending click check, so a delayed tap is not reported against the new data.
        mLrcBeanList = lrc;
        mHighLightPosition =0;
        mLastLightPosition = -1;
        isShowTranslation = false;
        clickCount = 0;
        handler.removeCallbacksAndMessages(null);
        notifyDataSetChanged();
        AppMethodBeat.o(56691);
    }

    /**
     * Prints the start, end and matched text of each successive regex match to standard output.
     */
    public static void printMatches(String source, String regex) {
        AppMethodBeat.i(56692);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);

        while (matcher.find()) {   // Find each match in turn; String can't do this.
            System.out.print("Start index: " + matcher.start());
            System.out.print(" End index: " + matcher.end());
            System.out.println(" Found: " + matcher.group());
        }
        AppMethodBeat.o(56692);
    }


    /**
     * Returns the start offsets where word appears in sentence with a non-letter, or the string
     * edge, on both sides, so digits, spaces and punctuation count as boundaries. Matching is
     * case-sensitive. Example: in "cat concat cat", "cat" is found at 0 (kept), at 7 (rejected
     * because 'n' precedes it) and at 11 (kept), which gives [0, 11].
     */
    public List<Integer> findWordUpgrade(String sentence, String word) {
        AppMethodBeat.i(56693);
        List<Integer> positions = new ArrayList<>();
        // 查找句中作为完整单词出现的位置
        StringBuilder sb = new StringBuilder();
        char a;
        int index = 0;int temp = 0;
        // The loop ends once indexOf returns -1.
        while(index != -1){
            index = sentence.indexOf(word,index+temp);
            if(index!=-1){
                boolean leftWholeWord = true;
                if(index>0){
                    a = sentence.charAt(index-1);
                    // A neighbor counts as a boundary when it is neither a lowercase nor an
                    // uppercase letter.
                    leftWholeWord = !Character.isLowerCase(a) && !Character.isUpperCase(a);
                }

                boolean rightWholeWord = true;
                if(index+word.length()<sentence.length()){
                    a = sentence.charAt(index+word.length());
                    rightWholeWord = !Character.isLowerCase(a) && !Character.isUpperCase(a);
                }

                if(leftWholeWord && rightWholeWord){
                    positions.add(index);
                }
            }

            // temp is 0 only for the first search, so the search starts at 0. Each later search
            // starts one word length after the previous hit, whether that hit was kept or
            // rejected, so overlapping occurrences are skipped.
            temp = word.length();//跳过已匹配的单词
        }

        AppMethodBeat.o(56693);
        return positions;
    }



    /**
     * Builds a selection helper with 20 dp handles and forwards its start and selected callbacks
     * to mLrcTextSelectListener. It is called from bind only when that listener is set.
     */
    public SelectableTextHelper setTextSelectWithMy(TextView textView){
        AppMethodBeat.i(56694);
        SelectableTextHelper mSelectableTextHelper = new SelectableTextHelper
                .Builder(textView)
                .setCursorHandleSizeInDp(20)
                .build();
        mSelectableTextHelper.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(String content) {
                AppMethodBeat.i(56729);
                mLrcTextSelectListener.onTextSelected(content);
                AppMethodBeat.o(56729);
            }
            @Override
            public void onTextSelectBefor() {
                AppMethodBeat.i(56730);
                mLrcTextSelectListener.onTextSelectBefor();
                AppMethodBeat.o(56730);
            }
        });
        AppMethodBeat.o(56694);
        return  mSelectableTextHelper;
    }



    /**
     * Uses the platform's text selection: the view becomes selectable and not clickable, and the
     * action mode menu is replaced by the app's own menu.
     */
    public void setTextSelectWithAndroid(final TextView textView){
            AppMethodBeat.i(56695);
            textView.setTextIsSelectable(true);
            textView.setClickable(false);
            textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    AppMethodBeat.i(56732);
                    // Tells the listener that a selection is starting. Returning true lets the
                    // action mode open.
                    mLrcTextSelectListener.onTextSelectBefor();
                    AppMethodBeat.o(56732);
                    return true;
                }

                @Override//渲染点击后显示的菜单
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    AppMethodBeat.i(56733);
                    // Clearing first removes the default items before the app menu is inflated.
                    menu.clear();
                    MenuInflater inflater = actionMode.getMenuInflater();
                    if (inflater != null) {
                        inflater.inflate(R.menu.manus_menu, menu);
                    }
                    AppMethodBeat.o(56733);
                    return true;
                }

                @Override//菜单选中
                public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
                    AppMethodBeat.i(56734);
                    switch (menuItem.getItemId()) {
                        case R.id.notes:
                            // The selected range of the displayed text is forwarded, including the
                            // two-space prefix on collected rows, and then the action mode is
                            // closed.
                            int min = textView.getSelectionStart();
                            int max = textView.getSelectionEnd();
                            String textSelect = textView.getText().toString().substring(min, max);
                            mLrcTextSelectListener.onTextSelected(textSelect);
                            actionMode.finish();
                            break;
                        default:
                            break;
                    }
                    AppMethodBeat.o(56734);
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode actionMode) {
                }
            });
            AppMethodBeat.o(56695);
    }
}
