/*
 * Shows a bottom dialog that looks up one word through a presenter, shows its phonetic notation
 * and Chinese meanings, plays its pronunciation and toggles whether it is a favorite. initDialog
 * must run first: it builds the dialog and a dismiss handler that undoes everything show sets up.
 * show displays the dialog, attaches a new presenter, subscribes to the event bus, starts the
 * loading animation and requests the word. The presenter reports back through handleMessage codes,
 * which fill the views and the favorite icon. On dismiss, the listener gets the lowercased word
 * and the final favorite state, unless the detail screen was opened.
 */
package com.ixleria.toefl2019.listen.popwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.WordInfoActivity;
import com.ixleria.toefl2019.listen.presenter.WordInfoPresenter;
import com.ixleria.toefl2019.model.WordInfoBean;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.audio.AudioPlayer;
import com.ixleria.toefl2019.utils.bus.EventBus;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WordInfoPopWindow implements BaseView{
    private Context context;
    private String word;
    /**
     * Seeded by initDialog and changed only through updateFavorState. It decides whether
     * updateFavor adds or updates, and it is passed to the detail screen and to the listener.
     */
    private boolean favor = false;
    CustomDialog dialog;
    private WordInfoPresenter presenter;//Presenter
    private CompositeDisposable compositeDisposable;//Rxjava的
    private AnimationDrawable loadingAnimation;
    private AudioPlayer pronouncePlayer; //发音


    private WordInfoBean wordInfo;
    private AnimationDrawable phoneticAnimation;
    /**
     * Set when the more-notes link is tapped and never reset, so every later dismiss of this
     * instance skips the listener.
     */
    private boolean clickedMore=false;

    private WordPopupListener listener;
    /**
     * Called from the dismiss handler with the lowercased word and the favorite state at that
     * moment.
     */
    public interface WordPopupListener {
        void onWordDismiss(String word, boolean isFavor);
    }


    /**
     * The context is later cast to BaseActivity for the more-notes link, so it must be one. The
     * word given here becomes the initial heading until the loaded bean replaces it.
     */
    public void initDialog(final Context context, final String word,final boolean favor){
        this.context=context;
        this.word=word;
        this.favor=favor;
        dialog=new CustomDialog.Builder(context)
                .setView(R.layout.pop_world_info)
                .setPadding2(14,0,14,14)
                .setGravity(Gravity.BOTTOM)
                .setAnimation(R.style.Bottom_Top_aniamtion)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setText2(R.id.tv_word_pop_word, word)
                .setClickListener(R.id.tv_more_explanatory_notes, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set before the detail screen is launched with request code
                        // 10024. wordInfo is whatever handleMessage last stored, and it is null
                        // until a 900055 result arrives.
                        clickedMore=true;
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("WordInfo",wordInfo);
                        bundle.putBoolean("IsFavor",WordInfoPopWindow.this.favor);
                        ((BaseActivity)WordInfoPopWindow.this.context).getCommonPperation().startActivityForResult(WordInfoActivity.class,10024,bundle);
                    }
                })
                .setClickListener(R.id.ll_word_phonetic_symbol, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL comes from the bean stored by the 900055 result.
                        playPhonetic(wordInfo.getPlayingUrl());
                    }
                })
                .setClickListener(R.id.ll_word_favor, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the word as given to initDialog, not lowercased.
                        updateFavor(word);
                    }
                })
                .setCancelOnTouchOutside(true)
                .create();
        //对话框关闭时全部都是抹掉
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 收起动画
                hideLoading();
                // Clearing ends the event bus subscription made by show. The player and presenter
                // are released here because show recreates the presenter and the player is rebuilt
                // lazily.
                clearDisposables();
                if (pronouncePlayer != null) {
                    pronouncePlayer.release();
                }
                if (presenter != null) {
                    presenter.detachView();
                }
                // Opening the detail screen hands the word off there instead, so the listener is
                // skipped.
                if (listener != null && !clickedMore) {
                    listener.onWordDismiss(WordInfoPopWindow.this.word.toLowerCase(), WordInfoPopWindow.this.favor);
                }

            }
        });
    }

    public void setListener(WordPopupListener listener) {
        this.listener = listener;
    }


    /**
     * The order matters: the dialog must already be showing for showLoading to do anything, and
     * the presenter must exist before searchWord. Each call attaches a new presenter and adds
     * another subscription.
     */
    public void show(){
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        initPresenter();
        subscribeEvents();
        showLoading();
        presenter.searchWord(word);
    }

    private void initPresenter() {
        presenter = new WordInfoPresenter();
        presenter.attachView(this);
    }

    //监听RxJava
    protected void subscribeEvents() {
        try {

            // doOnSubscribe stores the subscription's disposable so clearDisposables on dismiss
            // can end it. Any exception during setup is swallowed.
            EventBus.getInstance().toObservable(Object.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            addDisposable(disposable);
                        }
                    })
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) {
                            // integer events are received but not acted on
                            if(obj instanceof Integer) {
                                ((Integer) obj).intValue();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * The presenter is null only if show has not run. The icon does not change here; it flips only
     * when handleMessage receives a success code.
     */
    private void updateFavor(String word) {
        if (presenter == null) {
            initPresenter();
        }
        if (favor) {
            presenter.updateWordState(word);
        } else {
            presenter.addWordToBook(word);
        }
    }

    private void playPhonetic(String url) {
        // Uses the application context for the network check. Without a network it only shows the
        // net_error string.
        if (NetworkUtil.isNetworkAvailable(ToeflApp.getInstance())) {
            // The player is created on the first tap and reused until dismiss releases it.
            if (pronouncePlayer == null) {
                initPlayer();
            }
            pronouncePlayer.play(url);
        } else {
            ToeflApp.toast(context.getResources().getString(R.string.net_error));
        }
    }


    private void initPlayer() {
        pronouncePlayer = new AudioPlayer();
        pronouncePlayer.init(context,new AudioPlayer.PlayStateListener() {
            @Override
            public void onStart() {
                // Stops any running animation first, so a restart begins from a fresh drawable.
                if (phoneticAnimation != null) {
                    phoneticAnimation.stop();
                    phoneticAnimation = null;
                }
                if (dialog == null) {
                    return;
                }
                ImageView iv_phonetic = (ImageView) dialog.getView(R.id.iv_word_phonetic_play);
                // The drawable is read back as an AnimationDrawable, so this resource must be an
                // animation list.
                iv_phonetic.setImageDrawable(context.getResources().getDrawable(R.drawable.animation_word_mp3_icon));
                phoneticAnimation = (AnimationDrawable) iv_phonetic.getDrawable();
                phoneticAnimation.start();
            }

            @Override
            public void onStop() {
                // Restores the static icon only if onStart actually started an animation.
                if (phoneticAnimation != null && dialog !=null) {
                    phoneticAnimation.stop();
                    phoneticAnimation = null;
                    ImageView iv_phonetic = (ImageView) dialog.getView(R.id.iv_word_phonetic_play);
                    iv_phonetic.setImageResource(R.drawable.icon_word_playing_3);
                }
            }

            @Override
            public void onError() {
                ToastUtils.showToast("糟糕！没查到！",Gravity.CENTER);
            }
        });
    }



    @Override
    public void showLoading() {
        // Does nothing unless the dialog is showing and the layout has the loading view. The
        // animation is kept so hideLoading can stop it.
        if (dialog != null && dialog.isShowing()) {
            if (dialog.getView(R.id.rl_lording_view) != null) {
                dialog.getView(R.id.rl_lording_view).setVisibility(View.VISIBLE);
                ImageView progressImg = (ImageView) dialog.getView(R.id.img_loading);
                loadingAnimation = (AnimationDrawable) progressImg.getDrawable();
                loadingAnimation.start();
            }
        }
    }

    @Override
    public void showLoading(String message) {
        // The message is ignored; this behaves exactly like showLoading().
        showLoading();
    }

    @Override
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            if (dialog.getView(R.id.rl_lording_view) != null) {
                dialog.getView(R.id.rl_lording_view).setVisibility(View.GONE);
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
            }
        }
    }

    @Override
    public void toast(String str) {

    }

    public void addDisposable(Disposable disposable) {
        // Created lazily. clear() on dismiss disposes the members but leaves the container usable
        // for a later show.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
    protected void clearDisposables() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }


    @Override
    public void handleMessage(EventMessage msg) {
        // 900056 swaps the content for the placeholder view. 900055 carries the WordInfoBean in
        // msg.data. 900057 to 900060 report favorite add and remove results.
        switch (msg.what) {
            case 900056:
                dialog.getView(R.id.ll_word_info_view).setVisibility(View.GONE);
                dialog.getView(R.id.ll_word_pop_placeholder_view).setVisibility(View.VISIBLE);

                break;
            case 900055:
                // Applies the favor value passed to initDialog to the icon and hint once the
                // lookup returns.
                updateFavorState(favor);
                wordInfo = (WordInfoBean)msg.data; //数据
                // The bean is stored even when it is not shown, so later taps still see it.
                if (dialog != null && dialog.isShowing() && wordInfo != null) {
                    showWordInfo(wordInfo);
                    dialog.getView(R.id.ll_word_info_view).setVisibility(View.VISIBLE);
                    dialog.getView(R.id.ll_word_pop_placeholder_view).setVisibility(View.GONE);
                }
                break;
            case 900057:
                ToastUtils.showToast("单词添加收藏成功",Gravity.CENTER);
                // A successful add sets the state to true and a successful removal (900059) sets
                // it to false. The failure codes only show a toast and leave the state unchanged.
                updateFavorState(true);
                break;
            case 900058:
                ToastUtils.showToast("单词添加收藏失败",Gravity.CENTER);
                break;
            case 900059:
                ToastUtils.showToast("单词取消收藏成功",Gravity.CENTER);
                updateFavorState(false);
                break;
            case 900060:
                ToastUtils.showToast("单词取消收藏失败",Gravity.CENTER);
                break;
            default:
                break;
        }
    }

    void showWordInfo(WordInfoBean wordInfo) {
        // Replaces the initial heading with the keyword from the bean and prefixes the phonetic
        // notation with the 美 label.
        TextView tv_word = (TextView) dialog.getView(R.id.tv_word_pop_word);
        tv_word.setText(wordInfo.getKeyWord());
        TextView tv_phonetic_symbol = (TextView) dialog.getView(R.id.tv_word_phonetic_notation);
        tv_phonetic_symbol.setText("美 "+wordInfo.getPhoneticSymbol());
        String keyWordJson = "";
        List<WordInfoBean.KeyWordExplainVoListBean> keyWordExplainVoList = wordInfo.getKeyWordExplainVoList();
        if (keyWordExplainVoList != null && keyWordExplainVoList.size()>0) {
            for (int i = 0; i < keyWordExplainVoList.size(); i++) {
                WordInfoBean.KeyWordExplainVoListBean bean = keyWordExplainVoList.get(i);
                // A newline goes before every entry except the first. For example, entries A, B
                // and C give "A\nB\nC", and a null or empty list leaves the text empty.
                if (i != 0) {
                    keyWordJson += "\n";
                }
                keyWordJson += bean.getKeyWordZh();
            }
        }
        TextView tv_word_info_introduce = (TextView) dialog.getView(R.id.tv_explanatory_notes);
        tv_word_info_introduce.setText(keyWordJson);
        tv_word_info_introduce.getLineCount();
    }

    void updateFavorState(boolean isFavor) {
        // The state is stored even when the dialog is null, so the dismiss report stays correct.
        // Each view is updated only if the layout has it.
        this.favor=isFavor;
        if (dialog == null) {
            return;
        }
        ImageView favorImg = (ImageView) dialog.getView(R.id.iv_word_favor_star);
        if (favorImg != null) {
            if (isFavor) {
                favorImg.setBackgroundResource(R.drawable.icon_favor_star_yes);
            } else {
                favorImg.setBackgroundResource(R.drawable.icon_favor_star_no);
            }
        }
        TextView tv_favor_hint=(TextView) dialog.getView(R.id.tv_word_favor_hint);
        if(tv_favor_hint!=null){
            if(isFavor){
                tv_favor_hint.setText(context.getString(R.string.word_favor_hint_yes));
            } else {
                tv_favor_hint.setText(context.getString(R.string.word_favor_hint_no));
            }
        }
    }

}
