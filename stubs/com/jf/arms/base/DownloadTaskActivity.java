package com.jf.arms.base;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.jf.arms.entity.DownloadInfo;
import com.jf.arms.xmmanager.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the list of record files queued for download. */
public class DownloadTaskActivity extends ListActivity {
    /** The place of the file in the download list, or -1. */
    public static int seachPosition(String fileName) {
        List<DownloadInfo> list = LocalDataManager.getInstance().getDownloadList();
        for (int i = 0; i < list.size(); i++) {
            if (fileName.equals(list.get(i).getFileName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (DownloadInfo info : LocalDataManager.getInstance().getDownloadList()) {
            names.add(info.getFileName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
