/*
 * Shows a list of preferential policies, with three audio selectors above it that stream policy
 * recordings through one shared MediaPlayer. initViews binds the views, builds the list adapter
 * and then calls initdata. initdata requests the listen list, which fills playBeanList and the
 * selector labels, and the policy list, which refills the first section of list and refreshes the
 * adapter. Taps on a selector or on the player icon go to setplay, which uses plyaindex and the
 * icon shown on mplayer to decide whether to load, start or pause. onDestroy releases the player.
 */
package com.chinaums.dysmk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.activity.PolicyDetailActivity;
import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.PreferentialClassAdapter;
import com.chinaums.dysmk.adapter.preferential.PreferentialAdapter;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.net.action.PolicyListenAction;
import com.chinaums.dysmk.net.action.Policy_hqzcAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment") public class ItemPreFerentialPolicyFragment extends RecyclerPolicyFragment
    implements View.OnClickListener {

  TextView play1;
  TextView play2;
  TextView play3;

  /**
   * Filled in initViews in the order play1, play2, play3, so index i pairs selector i with the
   * i-th entry of the listen list and of playBeanList.
   */
  TextView[] textViews = new TextView[3];
  /**
   * Index of the selected selector, from 0 to 2; setplay and the prepared listener read it to pick
   * the track and the label to colour.
   */
  int plyaindex = 0;
  ImageView mplayer;
  ClassAdapter adapter;
  List<ClassAdapter.TitleBean> list;
  PreferentialAdapter.Type type;

  /**
   * The list is kept, not copied, and its first entry is the section that initdata clears and
   * refills; type is stamped on every row that initdata adds.
   */
  public ItemPreFerentialPolicyFragment(List<ClassAdapter.TitleBean> list,
      PreferentialAdapter.Type type) {
    this.list = list;
    this.type = type;
  }

  /**
   * Each selector marks itself red and the others black, restores the play icon and calls
   * setplay(true). Because the play icon was just set, setplay sees it and buffers the chosen
   * track from the start, even if another track is playing.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.play1:
        play1.setTextColor(Color.RED);
        play2.setTextColor(Color.BLACK);
        play3.setTextColor(Color.BLACK);
        mplayer.setImageResource(R.drawable.play);
        plyaindex = 0;
        setplay(true);
        break;
      case R.id.play2:
        play1.setTextColor(Color.BLACK);
        play2.setTextColor(Color.RED);
        play3.setTextColor(Color.BLACK);
        mplayer.setImageResource(R.drawable.play);
        plyaindex = 1;
        setplay(true);
        break;
      case R.id.play3:
        play1.setTextColor(Color.BLACK);
        play2.setTextColor(Color.BLACK);
        play3.setTextColor(Color.RED);
        mplayer.setImageResource(R.drawable.play);
        plyaindex = 2;
        setplay(true);
        break;
    }
  }

  public void initdata() {

    Map d = new HashMap();
    // Each call resets playBeanList to empty until the listen list below fills it. So setplay does
    // nothing until it has an entry at plyaindex.
    playBeanList = new ArrayList<>();
    // the audio of the three selectors: the policy listen list ([{name, ftpurl}])
    ServerAPI.getPolicyListenlist(getActivity(), new AbsNetCallListener<PolicyListenAction.Response>() {
      @Override public void onSuccess(Context context, PolicyListenAction.Response response) {
        JsonArray items = new JsonParser().parse(response.getData()).getAsJsonArray();
        // Only as many entries as there are selectors are read: five entries make three beans,
        // while with two entries the third selector keeps its old text and setplay returns early
        // for it.
        for (int i = 0; i < items.size() && i < textViews.length; i++) {
          PlayBean bean = new PlayBean();
          bean.setName(items.get(i).getAsJsonObject().get("name").getAsString());
          bean.setFtpurl(items.get(i).getAsJsonObject().get("ftpurl").getAsString());
          bean.setTextView(textViews[i]);
          textViews[i].setText(bean.getName());
          playBeanList.add(bean);
        }
      }
    });
    ServerAPI.getPolicylist(getActivity(), new AbsNetCallListener<Policy_hqzcAction.Response>() {
      @Override

      public void onSuccess(Context context, Policy_hqzcAction.Response response) {
        // Rows change only when the error code matches; any other code leaves list and adapter as
        // they were.
        if (response.getErrorCode().equals("0000")) {
          String data = response.getData();
          // list must hold at least one entry; its first section is emptied before the new rows go
          // in, so a repeated call does not duplicate rows.
          list.get(0).getList().clear();
          Policy_hqzcAction.Response.DataBean data1 =
              new Gson().fromJson(data, Policy_hqzcAction.Response.DataBean.class);
          for (Policy_hqzcAction.Response.DataBean.ListBean bean : data1.getList()) {
            Map m = new HashMap();
            // Titles of 100 or more characters are cut to their first 99: a 150-character title
            // becomes 99 characters, while a 99-character title is kept whole.
            m.put("title",
                bean.getPolicyTitle().length() < 100 ? bean.getPolicyTitle() : bean.getPolicyTitle()
                    .substring(0, 99));
            m.put("id", bean.getId());
            m.put("type", type);
            m.put("time", bean.getReleaseDate());

            list.get(0).getList().add(m);
          }
          // adapter is set in initViews before initdata is called, so it exists when this runs.
          adapter.notifyDataSetChanged();
        }
      }
    });

  }


  @Override protected void initViews() {

    // helper is assigned only when this posted runnable runs on the decor view, so it stays null
    // until then; the pack callback below uses it on a later tap.
    getActivity().getWindow().getDecorView().post(new Runnable() {
      @Override public void run() {
        helper = new PackOpenHelper(getActivity(), ItemPreFerentialPolicyFragment.this.getClass().getName()) {
          @Nullable
          @Override protected String getPackParams(BasePack pack) {
            return PackDecorator.decorate(pack);
          }
        };
      }
    });

    mplayer = rootView.findViewById(R.id.mplarer);
    play1 = rootView.findViewById(R.id.play1);
    play2 = rootView.findViewById(R.id.play2);
    play3 = rootView.findViewById(R.id.play3);
    play1.setOnClickListener(this);
    play2.setOnClickListener(this);
    play3.setOnClickListener(this);
    textViews[0] = play1;
    textViews[1] = play2;
    textViews[2] = play3;
    mplayer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        setplay(false);
      }
    });
    ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
    // -1 is MATCH_PARENT, so the refresh layout and its parent fill the height; the cast needs
    // that parent to be a LinearLayout.
    layoutParams.height = -1;
    refreshLayout.setLayoutParams(layoutParams);
    LinearLayout parent = (LinearLayout) refreshLayout.getParent();
    ViewGroup.LayoutParams layoutParams2 = parent.getLayoutParams();
    layoutParams2.height = -1;
    parent.setLayoutParams(layoutParams2);
    recycler.setLayoutManager(new LinearLayoutManager(getContext()));

    recycler.setNestedScrollingEnabled(false);
    recycler.setFocusableInTouchMode(true);
    recycler.setFocusable(true);
    // The first callback opens the policy business pack only if the precondition check passes; the
    // second opens the detail page for a row, passing that row's "id" in the asset page's query
    // string.
    adapter = new PreferentialClassAdapter(list, type, new ResPonse<PreferentialAdapter.Type>() {
      @Override public void doSomething(PreferentialAdapter.Type type) {
        BizPack biz =
            DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD-DY-HQ-HQZC");
        if (BizPackPreconditionChecker.ischeckPreconditions(getActivity(), biz, "1")) {
          helper.openPackWithExtraParas("BIZ-LOCAL-SD-DY-HQ-HQZC", null);
        }
      }
    }, new ResPonse<Map>() {
      @Override public void doSomething(Map type) {
        Intent intent = new Intent();
        intent.setClass(getContext(), PolicyDetailActivity.class);
        intent.putExtra("url",
            "file:///android_asset/policy/views/hqzcxq.html?id=" + type.get("id").toString());
        intent.putExtra("bShowTitleBar", true);
        startActivity(intent);
      }
    });
    recycler.setAdapter(adapter);
    // Called last so that adapter, textViews and the views exist before the responses arrive and
    // use them.
    initdata();
  }

  /**
   * b is true for a selector tap, which forces a reload of the selected track, and false for the
   * player icon.
   */
  public void setplay(Boolean b) {
    // Compares by ConstantState, which drawables loaded from the same resource share, so the shown
    // icon doubles as the player's wanted state.
    Drawable.ConstantState state = mplayer.getDrawable().getCurrent().getConstantState();

    Drawable drawable =
        ResourcesCompat.getDrawable(getResources(), R.drawable.play, null);
    Drawable.ConstantState s = drawable.getConstantState();
    // true while the button still shows the "play" icon
    boolean equals = state.equals(s);
    // The player is created lazily on first use and released in onDestroy. It buffers a stream off
    // the main thread and, once the stream is ready, starts it as the "play" branch below does.
    if (mMediaPlayer == null) {
      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {
          textViews[plyaindex].setTextColor(Color.RED);
          mp.start();
          mplayer.setImageResource(R.drawable.stop);
        }
      });
    }
    // An IOException from setDataSource, or an error while buffering, ends without starting playback.
    if (b || mMediaPlayer.isPlaying() == false) {
      // Returns for a tap made before the listen list arrived, or for a selector with no entry.
      if (plyaindex >= playBeanList.size()) {
        return;
      }
      try {
        mMediaPlayer.reset();
        mMediaPlayer.setDataSource("http://audio.example" + playBeanList.get(plyaindex).ftpurl);
      } catch (IOException e) {
        return;
      }
      // A reloaded source that is not to play is left unbuffered: pause() is not valid before it is prepared.
      if (equals) {
        mMediaPlayer.prepareAsync();
      } else {
        mplayer.setImageResource(R.drawable.play);
      }
      return;
    }

    // Reached only while playing and without a forced reload: with the stop icon shown, the tap
    // pauses and puts the play icon back.
    if (equals) {
      textViews[plyaindex].setTextColor(Color.RED);
      mMediaPlayer.start();
      mplayer.setImageResource(R.drawable.stop);
    } else {
      mMediaPlayer.pause();
      mplayer.setImageResource(R.drawable.play);
    }
  }

  MediaPlayer mMediaPlayer;
  List<PlayBean> playBeanList;

  /**
   * Holds one listen-list entry: its label, the path appended to the audio base address, and the
   * selector that shows it.
   */
  public class PlayBean {
    String name;
    String ftpurl;
    TextView textView;

    public TextView getTextView() {
      return textView;
    }

    public void setTextView(TextView textView) {
      this.textView = textView;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getFtpurl() {
      return ftpurl;
    }

    public void setFtpurl(String ftpurl) {
      this.ftpurl = ftpurl;
    }
  }

  private PackOpenHelper helper;

  @Override public void onDestroy() {
    super.onDestroy();
    // Setting the field to null lets setplay build a fresh player if it is called again.
    if (mMediaPlayer != null) {
      mMediaPlayer.stop();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
  }
}
