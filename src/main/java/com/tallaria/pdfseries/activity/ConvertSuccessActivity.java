/*
 * Shows the files a conversion produced and offers preview, share and a jump to the conversion
 * records. start puts the DocBean array in the intent as a serializable extra, initLayout reads it
 * back, and init hands it to ConvertSuccessAdapter. Preview and share both act on whatever
 * adapter.getDocBean returns. The records button broadcasts "openConvertRecord" and then closes
 * this screen.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.ConvertSuccessAdapter;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.TitleBar;

import java.io.File;

public class ConvertSuccessActivity extends MainActivity {
    private TitleBar titleBar;
    private DocBean[] docBeans;
    private ConvertSuccessAdapter adapter;

    public static void start(Activity activity, DocBean[] docBeans){
        Intent intent = new Intent(activity,ConvertSuccessActivity.class);
        // The array travels through the putExtra overload for Serializable values, so DocBean must
        // be serializable.
        intent.putExtra("docBeans",docBeans);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_convert_success);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);
        // The cast mirrors start; the value is null if the activity is launched without this
        // extra.
        docBeans = (DocBean[]) getIntent().getSerializableExtra("docBeans");
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);

        RecyclerView fileRecycle = findViewById(R.id.fileRecycle);
        fileRecycle.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        adapter = new ConvertSuccessAdapter(docBeans);
        fileRecycle.setAdapter(adapter);
        findViewById(R.id.preViewBtn).setOnClickListener(v -> {
            DocBean docBean = adapter.getDocBean();
            DocPerViewActivity.start(activity,docBean);
        });
        findViewById(R.id.shareBtn).setOnClickListener(v -> {
            DocBean docBean = adapter.getDocBean();
            // Unlike share in ChooseDocActivity, this does not check whether the file exists
            // before sharing.
            File file = new File(docBean.getPath());
            MyApp.share(activity,file);
        });
        findViewById(R.id.openRecordBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The broadcast goes out before finish, while the context is still live.
                MyApp.sendBroadcast(context,"openConvertRecord");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        titleBar.onDestroy();
        super.onDestroy();
    }
}
