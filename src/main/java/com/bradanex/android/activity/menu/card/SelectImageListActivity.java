/*
 * Lists the device's image albums and opens AlbumActivity for the one tapped. getImageDir asks the
 * media store for JPEG and PNG images, groups them by bucket and counts each group. Each album
 * becomes an ItemBean for the list. The type, childType, operationType and local_id extras from
 * the launching intent, plus a serialized page list, are passed on to AlbumActivity. AlbumActivity
 * is started with request code 0.
 */
package com.bradanex.android.activity.menu.card;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.ImageListAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.bean.ItemBean;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 相册列表页面
 */
public class SelectImageListActivity extends BaseActivity {
    //标题
    private RelativeLayout back_layout;
    private TextView title_tv;

    private ListView imageListView;
    private ImageListAdapter mAdapter = null;
    private ArrayList<ItemBean> mDirInfos;
    /**
     * mType and childType are read from the launching intent, default to -1, and are only
     * forwarded to AlbumActivity.
     */
    private int mType;
    private int childType;
    private int operationType = -1;
    /**
     * Starts as an empty list but is replaced by whatever the intent holds under "pageList", which
     * may be null.
     */
    private ArrayList<CradListBean> pageList = new ArrayList<>();
    private ArrayList<CompanyEditInfo> companyEditInfos = new ArrayList<>();

    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_imglist);
        initView();
    }

    void initView() {
        mType = getIntent().getIntExtra("type", -1);
        childType = getIntent().getIntExtra("childType", -1);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("相册");
        imageListView = (ListView) findViewById(R.id.imageListView);
        Intent intent = getIntent();

        String from = intent.getStringExtra("from");
        operationType = intent.getIntExtra("operationType", -1);

        // The "pageList" extra goes into companyEditInfos when "from" is "common", and into
        // pageList otherwise.
        Bundle bundle = intent.getExtras();
        if(!StringUtils.isEmpty(from)&&from.equals("common")){
            companyEditInfos = (ArrayList<CompanyEditInfo>) bundle.getSerializable("pageList");
        }else{
            pageList = (ArrayList<CradListBean>) bundle.getSerializable("pageList");
        }
        // Null when the media query yields no rows.
        mDirInfos = getImageDir(this);
        mAdapter = new ImageListAdapter(this, mDirInfos);
        imageListView.setAdapter(mAdapter);

        imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ItemBean item = mDirInfos.get(position);
                Intent intent = new Intent(SelectImageListActivity.this, AlbumActivity.class);
                // SINGLE_TOP reuses an AlbumActivity already on top of the stack instead of
                // starting a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                if(!StringUtils.isEmpty(from)&&from.equals("common")){
                    intent.putExtra("from", from);
                    bundle.putSerializable("pageList", companyEditInfos);
                }else{
                    bundle.putSerializable("pageList", pageList);
                }

                // The ItemBean name holds the bucket id read from column 0, so AlbumActivity gets
                // the id, not the display name.
                bundle.putString("bucketId", item.getName());
                LogWrapper.e("bucketId", item.getName() + "");
                intent.putExtra("local_id", getIntent().getStringExtra("local_id"));
                intent.putExtras(bundle);
                intent.putExtra("type", mType);
                intent.putExtra("childType", childType);
                intent.putExtra("operationType", operationType);
                // Request code 0 is the one onActivityResult checks.
                startActivityForResult(intent, 0);
            }

        });
    }

    /**
     * Queries external images of the three MIME types, one row per bucket, and maps each row to an
     * ItemBean. It returns null rather than an empty list when the cursor is null or has no rows.
     */
    private synchronized ArrayList<ItemBean> getImageDir(Context context) {
        ContentResolver cr = context.getContentResolver();
        // The fourth column is a COUNT(*) aliased to the DATA column name; it is read by index 3
        // as the album's image count.
        String[] proj = new String[]{ImageColumns.BUCKET_ID,
                ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATA,
                "COUNT(*) AS " + ImageColumns.DATA};
        // One argument for each ? in the IN clause, in the same order.
        String selectionArgs[] = {"image/jpg", "image/jpeg", "image/png"};
        // the selection closes the WHERE clause itself to add GROUP BY and ORDER BY
        String selection = " 1=1 AND mime_type IN (?,?,?)) GROUP BY ("
                + ImageColumns.BUCKET_ID + ") ORDER BY ("
                + ImageColumns.BUCKET_DISPLAY_NAME;
        // The content resolver wraps the selection in parentheses, so the closing parenthesis it
        // adds closes the ORDER BY expression left open above.
        Cursor mCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, selection, selectionArgs, null);
        ArrayList<ItemBean> list = null;
        if (mCursor != null) {
            int count = mCursor.getCount();
            if (count > 0) {
                list = new ArrayList<>();
                while (mCursor.moveToNext()) {
                    ItemBean info = new ItemBean();
                    // Column order follows proj: bucket id becomes the name, display name the url,
                    // file path the description, and the count the count.
                    info.setName(mCursor.getString(0));
                    info.setUrl(mCursor.getString(1));
                    info.setDescription(mCursor.getString(2));
                    info.setCount(mCursor.getInt(3));
                    info.setChecked(false);
                    list.add(info);

                }
            }
            mCursor.close();
        }
        // Logs 0 when no list was built.
        LogWrapper.e("list.size()===>", (list == null ? 0 : list.size()) + "");
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            ArrayList<ItemBean> list = (ArrayList<ItemBean>) bundle.getSerializable("dataList");
            if (list != null) {

            }
        }
    }

    //----------------------- event ---------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Puts an empty bundle in the result intent with RESULT_OK after the default back
        // handling, then calls finish.
        super.onBackPressed();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

}
