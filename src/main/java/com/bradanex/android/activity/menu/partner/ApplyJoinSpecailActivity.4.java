package com.bradanex.android.activity.menu.partner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.bradanex.android.R;
import com.bradanex.android.adapter.SelectionAdapter;
import com.bradanex.android.adapter.SelectionChildAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ClaimMemberApplyBean;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.logic.claimmember.SaveMemberApply;
import com.bradanex.android.common.logic.SmsValidateLogic;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.location.LocationHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyJoinSpecailActivity extends BaseActivity {
    private String mCurrentCustomKey = "";
    private String partnerInfo = "";


    private static int output_X = 624;
    private static int output_Y = 160 * 3;
    //申请信息
    private String partner_dudao_key;

    int parendPosition = 0;
    int childPosition = 0;

    private void saveAndUpdateDB(String content, int type, boolean isAdd) {
        HistoryInfo bean = new HistoryInfo();
        bean.setType(type);
        bean.setContent(content);
        if (isAdd)
            CacheDatabase.getInstance(this).saveHistory(bean);
        else
            CacheDatabase.getInstance(this).updateHistory(bean);
    }


    private ArrayList<SelectionBean> mLeftListData;
    private ArrayList<SelectionChildBean> mRightListData;
    private SelectionAdapter mLeftAdapter;
    private SelectionChildAdapter mRightAdapter;
    private String ImagePath = "";
    private LocationHelper locationService;

    /**
     * Flattens a two-level JSON tree (a "list" array whose items each hold a "list_child" array)
     * into the left and right selection lists. The field names come in as id1/name1 for parents
     * and id2/name2 for children, so one parser serves several data types. If any exception is
     * thrown, parsing stops and only the entries built so far stay in the lists.
     */
    private void jsonString(String jsonStr, SelectionBean mSelectionBean, String id1, String name1, String id2, String name2, int typeId) {

        try {
            // Both lists are cleared first, so each call replaces the earlier data rather than
            // appending to it.
            mLeftListData.clear();
            mRightListData.clear();
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                SelectionBean selectionBean = new SelectionBean();
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has(id1) && jsonObject.has(name1)) {
                    String area = jsonObject.getString(name1);
                    // The parent id is read as a string and then parsed, so a non-numeric id
                    // throws NumberFormatException and ends the whole parse.
                    int parendId = Integer.parseInt(jsonObject.getString(id1));
                    if ("不限区域".equals(area)) {
                        continue;
                    } else {
                        selectionBean.setContent(area);
                        selectionBean.setParentId(parendId);
                        selectionBean.setTypeId(typeId);

                        if (mSelectionBean != null) {
                            if (selectionBean.getParentId() == mSelectionBean.getParentId()) {
                                selectionBean.setIsSelected(true);
                                // parendPosition records the raw JSON index i. Skipped "不限区域" rows
                                // shift later items, so this index can be one higher than the
                                // item's position in mLeftListData.
                                parendPosition = i;
                            }
                        } else {
                            // With no previous selection, only JSON index 0 is preselected. If
                            // index 0 is the skipped "不限区域" row, no parent ends up selected.
                            if (i == 0) {
                                selectionBean.setIsSelected(true);
                            }
                        }

                        JSONArray jsonArray2 = jsonObject.getJSONArray("list_child");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            SelectionChildBean selectionChildBean = new SelectionChildBean();
                            // This reassigns jsonObject to the child item. The parent object is
                            // not read again after this point, so the loop still works.
                            jsonObject = jsonArray2.getJSONObject(j);
                            if (jsonObject.has(name2) && jsonObject.has(id2)) {
                                String city = jsonObject.getString(name2);
                                int childId = jsonObject.getInt(id2);
                                if ("所有城市".equals(city)) {
                                    continue;
                                } else {
                                    selectionChildBean.setContent(city);
                                    selectionChildBean.setParentId(parendId);
                                    selectionChildBean.setChildId(childId);
                                    selectionChildBean.setTypeId(typeId);

                                    if (mSelectionBean != null) {
                                        if (selectionBean.isSelected()) {
                                            // This restores the child selection by the raw index j
                                            // into the previous bean's child list. It assumes both
                                            // child lists have the same order and length. A
                                            // shorter previous list throws
                                            // IndexOutOfBoundsException, which is caught above and
                                            // cuts the parse short.
                                            if (mSelectionBean.getArrayList().get(j).isSelected()) {
                                                selectionChildBean.setIsSelected(true);
                                                // Like parendPosition, childPosition is the raw JSON
                                                // index j, not the adapter position, when "所有城市"
                                                // rows are skipped.
                                                childPosition = j;
                                            }
                                        }
                                    } else {
                                        if (i == 0 && j == 0) {
                                            selectionChildBean.setIsSelected(true);
                                        }
                                    }
                                    selectionBean.getArrayList().add(selectionChildBean);
                                }
                            }
                        }
                        mLeftListData.add(selectionBean);
                    }

                }
            }
            // The right list shows the first parent's children by default. When a previous
            // selection is passed, it shows that bean's own child list instead of the freshly
            // parsed one.
            if (mSelectionBean == null) {
                if (mLeftListData.size() > 0 && mLeftListData.get(0).getArrayList() != null) {
                    mRightListData.addAll(mLeftListData.get(0).getArrayList());
                }
            } else {
                if (mSelectionBean.getArrayList() != null) {
                    mRightListData.addAll(mSelectionBean.getArrayList());
                }
            }


        } catch (Exception e) {
            Log.e("Exception", "e==" + e.getMessage());
        }
    }

    /**
     * This sets the selection flag on exactly one parent and clears it on the rest. A leftPosition
     * outside the list's range clears all of them.
     */
    private void setLeftSelectionItem(final int leftPosition) {
        for (int i = 0; i < mLeftListData.size(); i++) {
            SelectionBean mSelectionBean = mLeftListData.get(i);
            if (i == leftPosition) {
                mSelectionBean.setIsSelected(true);
            } else {
                mSelectionBean.setIsSelected(false);
            }
        }
        mLeftAdapter.notifyDataSetChanged();
    }

    /**
     * mRightListData and the chosen parent's child list hold separate flags, so both are updated
     * together. This needs the parent's child list to be at least as long as mRightListData.
     */
    private void setRightSelectionItem(final int leftPosition, final int rightPosition) {
        for (int i = 0; i < mRightListData.size(); i++) {
            SelectionChildBean mSelectionChildBean = mRightListData.get(i);
            if (i == rightPosition) {
                mSelectionChildBean.setIsSelected(true);
                // This writes the flag back to the parent bean so the selection survives switching
                // parents.
                mLeftListData.get(leftPosition).getArrayList().get(i).setIsSelected(true);
            } else {
                mSelectionChildBean.setIsSelected(false);
                mLeftListData.get(leftPosition).getArrayList().get(i).setIsSelected(false);
            }
        }
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }

    /**
     * 拍照后裁剪
     *
     * @param uri 原始图片
     */
    public void cropRawPhoto(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");


        // aspectX is passed as a double while aspectY is an int. The crop activity reads these
        // extras by type, so the 1.3 may not be applied.
        intent.putExtra("aspectX", 1.3);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // The cropped result is written back over the source uri, and return-data is false, so the
        // result has to be read from that uri after request code 162 returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 162);
    }


    /**
     * This is the success dialog. It cannot be cancelled by the back key or by touching outside
     * it, so the sure button is the only way out, and that button also closes the activity.
     */
    private void initDialogLayout() {
        try {
            final View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_claim_special, null);
            final Dialog dialog1 = new AlertDialog.Builder(this).create();
            dialog1.show();
            dialog1.setCancelable(false);
            dialog1.setCanceledOnTouchOutside(false);
            // setContentView is called after show(), because the AlertDialog window must already
            // exist before its content can be replaced.
            dialog1.getWindow().setContentView(view);

            TextView sure = (TextView) view.findViewById(R.id.text_sure);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    dialog1.dismiss();
                }
            });
            // These flags are cleared so that inputs in the custom layout can receive focus and
            // bring up the soft keyboard.
            dialog1.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog1.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestCustomIdData(final String key) {
        showProgressDialog();
        // On success this stores the returned partner key and a display string "name(key)".
        // Without a partner name, the display string is just "(key)".
        SmsValidateLogic.findClaimPartner(this, key, new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        PartnerJson.Partner data = (PartnerJson.Partner) msg.obj;
                        if (data != null) {
                            String partnerName = data.partner_name;
                            String area = data.area;
                            StringBuffer sb = new StringBuffer();
                            if (!StringUtils.isEmpty(partnerName)) {
                                sb.append(partnerName);
                            }
                            mCurrentCustomKey = data.partner_key;
                            partnerInfo = sb.toString() + "(" + key + ")";
                        }
                        break;

                    case -1:
                        String errorMsg = (String) msg.obj;
                        if (!StringUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(ApplyJoinSpecailActivity.this, errorMsg);
                        }
                        break;

                }
                // The progress dialog is dismissed for every message code, including codes not
                // handled above.
                cancleProgressDialog();
                return false;
            }
        });
    }


    int flag = -1;

    /**
     * flag is set to 0 as soon as a lookup starts. Unlike requestCustomIdData, this method shows
     * no progress dialog and only cancels DialogUtil's dialog on codes 0 and -1.
     */
    private void requestPartnerByPhone(final String phone) {
        flag = 0;
        SmsValidateLogic.findPartner(this, phone, new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        PartnerJson.Partner data = (PartnerJson.Partner) msg.obj;
                        if (data != null) {
                            partner_dudao_key = data.partner_key;
                            // The supervisor key is saved to preferences under "dudao_key" so it
                            // is kept beyond this activity.
                            SharedPreferencesUtils.saveString(ApplyJoinSpecailActivity.this, "dudao_key", partner_dudao_key);
                            String dudao_phone = data.partner_phone;
                            String dudao_name = data.partner_name;

                            StringBuffer sb = new StringBuffer();
                            // A null partner name is appended as the text "null", because
                            // StringBuffer turns null into that text.
                            sb.append(dudao_name);
                            partnerInfo = sb.toString() + "(" + phone + ")";
                        }
                        break;

                    case -1:
                        DialogUtil.cancelProgressDialog();
                        String errorMsg = (String) msg.obj;
                        if (!StringUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(ApplyJoinSpecailActivity.this, errorMsg);
                        }
                        break;

                }
                return false;
            }
        });
    }


    private void submitData(String userName, String companyName, String companyFun, String dudaoKey, String area, String city, String companyAdress) {
        showProgressDialog();
        // The order of the fields in this array is the order SaveMemberApply receives them in, so
        // it must not change.
        new SaveMemberApply().request(this, new String[]{userName, companyName, companyFun, dudaoKey, area, city, companyAdress}, new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        initDialogLayout();
                        break;

                    case -1:
                        String error = (String) msg.obj;
                        // When the server returns no message, a generic failure text is shown
                        // instead.
                        error = StringUtils.isEmpty(error) ? "申请失败！" : error;
                        ToastUtil.showToast(ApplyJoinSpecailActivity.this, error);
                        break;

                }
                cancleProgressDialog();
                return false;
            }
        });
    }


    private void intentToMemberActivity(ClaimMemberApplyBean bean) {
        // The incoming intent is reused, so its extras are forwarded to
        // ApplyConfirmSpecialActivity together with type 102 and the bean.
        Intent intent = getIntent();
        if (bean == null) {
            ToastUtil.showToast(this, "申请失败！");
        } else {
            intent.setClass(this, ApplyConfirmSpecialActivity.class);
            intent.putExtra("type", 102);
            intent.putExtra("obj", bean);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The temporary image file at ImagePath is deleted when the activity is destroyed.
        if (!StringUtils.isEmpty(ImagePath)) {
            BitmapUtil2.deleteImage(ImagePath);
        }
        // The listener is removed before location updates stop, so no callback reaches a destroyed
        // activity.
        if (locationService != null && mListener != null) {
            locationService.removeLocationListener(mListener);
            locationService.stopLocation();
        }

    }

}
