/*
 * Detailed input form: the user fills five figures and picks an industry branch from a bottom
 * popup, which fixes a coefficient. The calculate button checks the fields, plays a rotation for
 * one second, then sends four of the values to the market-value request. A non-empty result opens
 * the figures page through CalculateActivity.realUp with the inputs and the computed value. The
 * previous-step button goes back one page through the activity.
 */
package com.bradanex.android.activity.menu.calculate;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.CalculateListAdapter;
import com.bradanex.android.common.logic.claimcalc.CalculateMarketV;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class CalculateFragment3 extends Fragment implements android.view.View.OnClickListener {


    private TextView textTitle;
    private TextView text_pre;//上一步

    private RelativeLayout layout_calculate;//计算
    private ImageView imgZhong;//图片中间
    private ImageView imgNei;//里边

    /**
     * Each field is read as raw text. checkInfo only checks that it is non-empty, and the text is
     * passed on unchanged.
     */
    private EditText edit_real_in;//年度实际投入亿元(元)
    private EditText edit_employ_count;//研发投入人数人(年)
    private EditText edit_pre_account;//专项帐审计前帐面值(万元)
    private EditText edit_after_account;//专项帐审计后帐面值(万元)
    private EditText edit_after_account_percent;//年收入占比%(00.00)

    /**
     * Tapping this TextView opens the branch popup, and its text shows the chosen label.
     */
    private TextView edit_branch;//业务分支
    private ListView listView;
    private PopupWindow popupWindow;
    private CalculateListAdapter adapter;
    /**
     * Popup rows, filled from contents when the popup is first built; also used to restore the
     * chosen label.
     */
    private List<String> monthData = new ArrayList<String>();
    /**
     * Branch labels; values holds the coefficient at the same index, so both arrays must keep the
     * same length and order.
     */
    private String[] contents = new String[]{
            "互联网及近年新兴行业",
            "传统制造业及服务业",
            "金融及服务业",
            "房地产及建筑行业"};
    /**
     * Example: picking the second label, index 1, sends the coefficient "2" as value.
     */
    private String[] values = new String[]{
            "4",
            "2",
            "1.2",
            "1"
    };

    /**
     * Index of the chosen branch in contents and values; -1 means none has been chosen yet, and
     * calculation is refused until one is.
     */
    private int mCurrentPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculate_4_fragment, container, false);
        initObj();
        initView(view);
        return view;
    }

    private void initObj() {

    }

    private void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_company_name);
        String company_name = ((CalculateActivity) getActivity()).getCompany_name();
        if (!StringUtils.isEmpty(company_name)) {
            textTitle.setText(company_name);
        }

        text_pre = (TextView) view.findViewById(R.id.text_pre);
        layout_calculate = (RelativeLayout) view.findViewById(R.id.layout_calculate);

        edit_real_in = (EditText) view.findViewById(R.id.edit_real_in);//实际投入
        edit_employ_count = (EditText) view.findViewById(R.id.edit_employ_count);//投入人数
        edit_pre_account = (EditText) view.findViewById(R.id.edit_pre_account);//专项帐审计前
        edit_after_account = (EditText) view.findViewById(R.id.edit_after_account);//专项帐审计后
        edit_after_account_percent = (EditText) view.findViewById(R.id.edit_after_account_percent);//年收入占比
        edit_branch = (TextView) view.findViewById(R.id.edit_branch);

        imgZhong = (ImageView) view.findViewById(R.id.img_calculate_zhong);
        imgNei = (ImageView) view.findViewById(R.id.img_calculate_nei);

        text_pre.setOnClickListener(this);
        layout_calculate.setOnClickListener(this);
        edit_branch.setOnClickListener(this);

        // The fields outlive the view, so when the view is rebuilt on return from the back stack
        // the earlier choice is shown again. A position of 0 or more implies setMonthData already
        // filled monthData.
        if (mCurrentPosition >= 0) {
            edit_branch.setText(monthData.get(mCurrentPosition));
        }
    }

    /**
     * Returns false if any of the five typed fields is empty and shows a single toast covering all
     * of them. The caller reaches this only after a branch is chosen.
     */
    private boolean checkInfo(String realIn, String employCount, String preAccount, String afterAccount, String afterAccountPercent, String value) {
        boolean isRight = true;

        if (StringUtils.isEmpty(realIn)) {
            isRight = false;
        }

        if (StringUtils.isEmpty(employCount)) {
            isRight = false;
        }

        if (StringUtils.isEmpty(preAccount)) {
            isRight = false;
        }

        if (StringUtils.isEmpty(afterAccount)) {
            isRight = false;
        }

        if (StringUtils.isEmpty(afterAccountPercent)) {
            isRight = false;
        }

        if (!isRight) {
            ToastUtil.showToast(getActivity(), "请完善信息，以便精确计算！");
        }

        return isRight;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_calculate:
                // The values are captured as final locals so the delayed Runnable sends what was
                // typed at the moment of the tap.
                final String realIn = edit_real_in.getText().toString();
                final String employCount = edit_employ_count.getText().toString();
                final String preAccount = edit_pre_account.getText().toString();
                final String afterAccount = edit_after_account.getText().toString();
                final String afterAccountPercent = edit_after_account_percent.getText().toString();
                // Without a chosen branch, only a toast appears and the button stays enabled.
                if (mCurrentPosition != -1) {

                    // The button stays disabled until the failed check below or the request
                    // callback re-enables it.
                    layout_calculate.setEnabled(false);

                    final String value = values[mCurrentPosition];

                    if (checkInfo(realIn, employCount, preAccount, afterAccount, afterAccountPercent, value)) {
                        stopAnim(imgZhong, imgNei);
                        startAnim(imgZhong, imgNei);

                        // The request starts 1000 ms later so the rotation shows for at least a
                        // second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestData(realIn, employCount, preAccount, afterAccount, afterAccountPercent, value);
                            }
                        }, 1000);
                    } else {
                        layout_calculate.setEnabled(true);
                        stopAnim(imgZhong, imgNei);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "请先选择一项！");
                }
                break;
            case R.id.text_pre:
                // The activity pops one page, or finishes if this is the only entry left.
                backToFront();
                break;
            case R.id.edit_branch:
                initPop(edit_branch);
                break;
        }
    }

    private void startAnim(ImageView img, ImageView imgN) {
        img.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_left_right));
        imgN.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_right_left));
    }

    /**
     * Called before startAnim as well, so a rotation that is already running restarts from the
     * beginning.
     */
    private void stopAnim(ImageView img, ImageView imgN) {
        img.clearAnimation();
        imgN.clearAnimation();
    }

    /**
     * 进入选择会员页面
     *
     * @param realIn            年度实际投入
     * @param employCount       投入人数
     * @param preAccount        审计前
     * @param afterAccount      审计后
     * @param afterAccountPerch 带百分号
     * @param value             选的系数
     */
    private void next(String realIn, String employCount, String preAccount, String afterAccount, String afterAccountPerch, String value, String marketV) {
        ((CalculateActivity) getActivity()).realUp
                (realIn, value, afterAccountPerch, afterAccount, employCount, marketV);
    }


    /**
     * 返回上一步
     */
    private void backToFront() {
        ((CalculateActivity) getActivity()).backToFront();
    }

    /**
     * The popup and its list are built on the first tap and reused afterwards. Later taps only
     * show the popup again at the bottom of the window.
     */
    private void initPop(TextView textView) {
        int height = textView.getHeight();
        int width = textView.getWidth();
        if (popupWindow == null) {
            final View popUpView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_calculate, null);
            listView = (ListView) popUpView.findViewById(R.id.listview);
            setMonthData();
            adapter = new CalculateListAdapter(getActivity(), monthData);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Records the index that calculation uses to pick from values, and shows the
                    // matching label.
                    mCurrentPosition = position;
                    edit_branch.setText(monthData.get(position));
                    popupWindow.dismiss();
                }
            });
            popupWindow = PopupHelper.createFullWidthPopup(getActivity(), popUpView, getResources().getDrawable(R.drawable.a_black_t_percent_no_corner), 300);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
    }

    private void setMonthData() {
        // Clearing first keeps the rows from doubling if this runs again.
        monthData.clear();
        for (int i = 0; i < contents.length; i++) {
            monthData.add(contents[i]);
        }
    }

    // 研发市值计算
    private void requestData(final String realIn, final String employCount, final String preAccount, final String afterAccount, final String afterAccountPerch, final String value) {
        // The array order is real input, coefficient, percentage, after-audit value. next passes
        // these to realUp so that Fragment2 rebuilds the same order for its recalculation.
        new CalculateMarketV().request(getActivity(), new String[]{realIn, value, afterAccountPerch, afterAccount}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String marketValue = (String) msg.obj;
                        if (!StringUtils.isEmpty(marketValue)) {
                            // Only message code 0 with a non-empty value opens the figures page;
                            // other codes leave the form as it is.
                            next(realIn, employCount, preAccount, afterAccount, afterAccountPerch, value, marketValue);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
                // This runs for every message code, so the button and the rotation reset whether
                // or not the page changed.
                layout_calculate.setEnabled(true);
                stopAnim(imgZhong, imgNei);
                return false;
            }
        });
    }

}
