/*
 * Backs a drop-down ListView menu of alarm modes, each row showing an icon, an editable title and
 * a content text. Position 2 is the rename row: tapping its title turns on canEdit, which rebinds
 * the rows so that title becomes focusable, and the keyboard is requested. Pressing done hides the
 * keyboard, ends editing and reports the new name through OnMenuClickListener. openMenu and
 * closeMenu slide the ListView given to setListView along translationY, and isClosed follows those
 * animations. setListView must be called before opening, closing or adding items.
 */
package com.sydevia.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.sdk.bean.AlarmModeMenuBean;
import com.xm.csee.R;

import java.util.List;

public class AlarmModeMenuAdapter extends BaseAdapter {

    private Context context;

    private List<AlarmModeMenuBean> data;
    private LayoutInflater layoutInflater;

    /**
     * Starts true. It turns false when the open slide starts and true when the close slide ends.
     */
    public boolean isClosed = true;

    // 控制菜单展开和关闭的动画
    private ObjectAnimator openAnim;
    private ObjectAnimator closeAnim;

    private ListView lv;
    /**
     * Only affects position 2. Change it through setCanEditable so the rows are rebound; writing
     * the field directly does not rebind.
     */
    public boolean canEdit = false;

    /**
     * May be null; every callback checks it before use.
     */
    private OnMenuClickListener listener;

    public AlarmModeMenuAdapter(Context c, List<AlarmModeMenuBean> data) {
        this.context = c;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(c);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the holder of the row bound most recently; changeEditable reads its edTitle.
     */
    private ViewHolder vh;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_alarm_mode_menu, parent, false);
            vh = new ViewHolder();

            vh.iv = (ImageView) convertView.findViewById(R.id.left_iv);
            vh.edTitle = (EditText) convertView.findViewById(R.id.left_ed);
            vh.content = (TextView) convertView.findViewById(R.id.right_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.iv.setImageResource(data.get(position).icon);
        // Appending "" turns any value into text, so a null title shows as "null".
        vh.edTitle.setText(data.get(position).title + "");
        vh.content.setText(data.get(position).content + "");
        // Every row other than position 2, and position 2 when canEdit is false, is forced
        // non-focusable, because a recycled row may still carry an earlier editable state.
        if (canEdit && position == 2) {
            changeEditable(true, vh.edTitle);
        } else {
            changeEditable(false, vh.edTitle);
        }
        // Listeners are set again on each bind so they capture this bind's position, never a
        // recycled view's old one.
        vh.edTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 2) {
                    //点击重命名这项
                    setCanEditable(true);
                    // 获取焦点，弹起键盘显示输入，并选中文本
                    openOrCloseKeyboard(v, true);
                }
            }
        });

        // ed 焦点显示系统键盘点击确定  收起键盘 并  修改闹钟模式名称
        vh.edTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the event unconsumed, so default editor handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    openOrCloseKeyboard(v, false);
                    setCanEditable(false);
                    if (listener != null) {
                        listener.onNameChanged(v.getText().toString(), position);
                    }
                }
                return false;
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, position);
                }
            }
        });
        return convertView;
    }

    private void openOrCloseKeyboard(View v, boolean open) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (open) {
            // The keyboard is shown for v, the field that was tapped.
            imm.showSoftInput(v, 0);
        } else {
            // Hiding goes by the view's window token, so it closes the keyboard regardless of
            // which field holds focus.
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    private void changeEditable(boolean canEdit, EditText ed) {
        if (canEdit) {
            ed.setFocusable(true);
            ed.setFocusableInTouchMode(true);
            ed.setCursorVisible(true);
            ed.requestFocus();
            // Puts the cursor after the last character. Inside getView, vh.edTitle is the same
            // field as ed.
            ed.setSelection(vh.edTitle.getText().length());
        } else {
            // 使EditText触发一次失去焦点事件
            ed.clearFocus();
            ed.setFocusable(false);
            ed.setCursorVisible(false);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener l) {
        listener = l;
    }

    public interface OnMenuClickListener {
        void onClick(View v, int position);

        void onNameChanged(String name, int position);
    }

    /**
     * Appends to the caller's list, rebinds, and asks the ListView to lay out again; null beans
     * are ignored. lv must already be set.
     */
    public void addNewItem(AlarmModeMenuBean bean) {
        if (bean != null) {
            data.add(bean);
            notifyDataSetChanged();
            lv.requestLayout();
        }
    }

    public void setListView(ListView lv) {
        this.lv = lv;
    }

    /**
     * Ignored while either animation is running. Otherwise, the list slides up by its own height
     * over 200 ms. For example, a 600 px list moves from translationY 0 to -600, then becomes
     * invisible, is marked closed and leaves edit mode.
     */
    public void closeMenu() {
        if (openAnim != null && openAnim.isRunning()) {
            return;
        }
        if (closeAnim != null && closeAnim.isRunning()) {
            return;
        }
        // 菜单直接收起来
        closeAnim = ObjectAnimator.ofFloat(lv, "translationY", -lv.getHeight());
        closeAnim.setInterpolator(new LinearInterpolator());
        closeAnim.setDuration(200);
        closeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lv.setVisibility(View.INVISIBLE);
                isClosed = true;
                setCanEditable(false);
            }
        });
        closeAnim.start();
    }


    public void openMenu() {
        if (openAnim != null && openAnim.isRunning()) {
            return;
        }

        if (closeAnim != null && closeAnim.isRunning()) {
            return;
        }
        // Slides back to 0 from wherever it is. It turns visible at the start so the motion is
        // seen.
        openAnim = ObjectAnimator.ofFloat(lv, "translationY", 0);
        openAnim.setInterpolator(new LinearInterpolator());
        openAnim.setDuration(200);
        openAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lv.setVisibility(View.VISIBLE);
                isClosed = false;
            }
        });
        openAnim.start();
    }

    /**
     * Returns early when the value is unchanged, which avoids a pointless rebind.
     */
    public void setCanEditable(boolean canEdit) {
        if (this.canEdit == canEdit) {
            return;
        }
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iv;
        EditText edTitle;
        TextView content;
    }
}
