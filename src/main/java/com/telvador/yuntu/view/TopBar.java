/*
 * Provides a reusable header bar that inflates layout_topbar once and adds it as a single child
 * 50dp high. It caches the left, right, title and icon views of that layout. Callers pass the
 * public id constants to the show, hide, text, image, size, colour and click methods. Each of
 * those methods either switches on the id or looks it up inside the inflated view. Every
 * constructor stores the context before init, because inflation and the height conversion both
 * need it.
 */
package com.telvador.yuntu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.util.ScreenUtils;

/**
 * 整体顶部UI布局
 */
public class TopBar extends RelativeLayout {

  /**
   * Aliases of ids in layout_topbar; the id-taking methods below act on the view each one names.
   */
  public static final int LEFT_TEXT = R.id.tv_left;
  public static final int LEFT_IV = R.id.iv_left;
  public static final int RIGHT_TEXT = R.id.tv_right;
  public static final int RIGHT_TEXT_RED = R.id.tv_red_light;
  public static final int TITLE_VIEW = R.id.tv_title;
  public static final int RIGHT_IV = R.id.iv_right;
  public static final int SECOND_RIGHT_IV = R.id.iv_second_right;

  public TextView mLeftButton, mRightButton;
  private ImageView ivBackground, ivLeft, ivRight, ivRightSecond;
  private TextView tvLeft, tvRight, tvRedLight, tvTitle;
  /**
   * Root of the inflated layout; setText, setImage, setTextSize and setTextColor search for their
   * ids under it.
   */
  private View v;
  private Context mContext;

  public TopBar(Context context) {
    super(context);

    this.mContext = context;
    init();
  }

  public TopBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.mContext = context;
    init();
  }

  public TopBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    this.mContext = context;
    init();
  }

  @SuppressLint("InflateParams")
  private void init() {
    // Inflated with a null parent, so the root's own size attributes are dropped, and addView
    // below supplies the width and height instead.
    v = LayoutInflater.from(mContext).inflate(R.layout.layout_topbar, null);
    ivBackground = v.findViewById(R.id.ivBackground);
    tvLeft = v.findViewById(R.id.tv_left);
    tvRight = v.findViewById(R.id.tv_right);
    tvRedLight = v.findViewById(R.id.tv_red_light);
    tvTitle = v.findViewById(R.id.tv_title);
    ivLeft = v.findViewById(R.id.iv_left);
    ivRight = v.findViewById(R.id.iv_right);
    ivRightSecond = v.findViewById(R.id.iv_second_right);
    // Width matches the parent, and the height is 50dp converted to whole pixels by ScreenUtils.
    addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 50)));
  }

  /**
   * @描述 - 隐藏当前View
   */
  public void hideView(int id) {
    // INVISIBLE keeps the view's space, so neighbouring views stay in place; ids with no case are
    // ignored.
    switch (id) {
      case R.id.tv_left:
        tvLeft.setVisibility(INVISIBLE);
        break;
      case R.id.iv_left:
        ivLeft.setVisibility(INVISIBLE);
        break;
      case R.id.tv_title:
        tvTitle.setVisibility(INVISIBLE);
        break;
      case R.id.tv_red_light:
        tvRedLight.setVisibility(INVISIBLE);
        break;
      case R.id.tv_right:
        tvRight.setVisibility(INVISIBLE);
        break;
      case R.id.iv_right:
        ivRight.setVisibility(INVISIBLE);
        break;
      case R.id.iv_second_right:
        ivRightSecond.setVisibility(INVISIBLE);
        break;
    }
  }

  /**
   * @描述 - 显示当前View
   */
  public void showView(int id) {
    // Reverses hideView for the same id; unmatched ids are ignored.
    switch (id) {
      case R.id.tv_left:
        tvLeft.setVisibility(VISIBLE);
        break;
      case R.id.iv_left:
        ivLeft.setVisibility(VISIBLE);
        break;
      case R.id.tv_title:
        tvTitle.setVisibility(VISIBLE);
        break;
      case R.id.tv_red_light:
        tvRedLight.setVisibility(VISIBLE);
        break;
      case R.id.tv_right:
        tvRight.setVisibility(VISIBLE);
        break;
      case R.id.iv_right:
        ivRight.setVisibility(VISIBLE);
        break;
      case R.id.iv_second_right:
        ivRightSecond.setVisibility(VISIBLE);
        break;
    }
  }

  /**
   * @描述 - 设置文字
   */
  public void setText(int id, String text) {
    // The id must name a TextView in the inflated layout. A missing id yields null and then a
    // NullPointerException, and another view type yields a ClassCastException.
    TextView tv = v.findViewById(id);
    tv.setText(text);
  }

  /**
   * @描述 - 设置图片
   */
  public void setImage(int id, int resourceId) {
    // Follows the same lookup rule as setText, but the id must name an ImageView such as LEFT_IV,
    // RIGHT_IV or SECOND_RIGHT_IV.
    ImageView iv = v.findViewById(id);
    iv.setImageResource(resourceId);
  }

  /**
   * @描述 - 设置TopBar的颜色
   */
  public void setTopBarBackgroundColor(int color) {
    // The colour goes on both the bar and the inflated root, and ivBackground is removed with GONE
    // so the bar shows only the colour.
    setBackgroundColor(color);
    v.setBackgroundColor(color);
    ivBackground.setVisibility(GONE);
  }

  /**
   * @描述 - 设置字体大小
   */
  public void setTextSize(int id, int size) {
    TextView btn = v.findViewById(id);
    // TextView.setTextSize(float) reads the value in scaled pixels, so 16 means 16sp.
    btn.setTextSize(size);
  }

  /**
   * @描述 - 设置字体颜色
   */
  public void setTextColor(int id, int color) {
    TextView btn = v.findViewById(id);
    btn.setTextColor(color);
  }

  /**
   * @描述 - 为控件添加点击事件
   */
  public void setBtnOnClickListener(int id, final ButtonOnClick onClick) {
    // Left and right ids are paired, so passing either the text id or the icon id attaches the
    // handler to both views of that side. Ids without a case, such as RIGHT_TEXT_RED, attach
    // nothing. A later call for the same side replaces the earlier listeners.
    switch (id) {
      case R.id.tv_left:
      case R.id.iv_left:
        tvLeft.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            // A null handler is allowed; the view still gets a listener, but clicks do nothing.
            if (onClick != null) {
              onClick.onClick(v);
            }
          }
        });
        ivLeft.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            if (onClick != null) {
              onClick.onClick(v);
            }
          }
        });
        break;
      case R.id.tv_title:
        tvTitle.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            if (onClick != null) {
              onClick.onClick(v);
            }
          }
        });
        break;
      case R.id.tv_right:
      case R.id.iv_right:
        tvRight.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            if (onClick != null) {
              onClick.onClick(v);
            }
          }
        });
        ivRight.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            if (onClick != null) {
              onClick.onClick(v);
            }
          }
        });
        break;
      case R.id.iv_second_right:
        ivRightSecond.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            if (onClick != null) {
              onClick.onClick(v);
            }
          }
        });
        break;
    }
  }

  /**
   * @描述 - 获取当前的topBar布局View
   */
  public View getTopBarView() {
    // Returns the inflated child, not the TopBar itself, so a colour set on it leaves the outer
    // layout unchanged.
    return v;
  }

  /**
   * @描述 - buttonOnClick接口，利用实现该接口方法的方式让使用者写入自己对于按钮点击事件的处理
   */
  public interface ButtonOnClick {

    /**
     * Receives the tapped view, so a single handler can tell the text from the icon by its id.
     */
    void onClick(View v);
  }
}
