/*
 * Lists the contents of one folder at a time, folders first, and lets the caller move down into an
 * entry or up to the parent. buildThum refills filelist from a folder, reusing FileInfo objects
 * cached by absolute path in filemap. An empty folder becomes a single type-2 placeholder entry,
 * which getCount hides. The constructor falls back to a default root when buildThum rejects the
 * starting path. One entry can be marked so that getView shows it in red.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jf.arms.app.BaseApplication;
import com.lib.sdk.bean.StringUtils;
import com.xm.csee.R;
import com.sydevia.data.FileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FileAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FileInfo> filelist;
	private HashMap<String, FileInfo> filemap;
	private String path;

	class ViewHolder {
		ImageView icon;
		TextView filename;
	}

	public FileAdapter(Context context, String path) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		filelist = new ArrayList<FileInfo>();
		filemap = new HashMap<String, FileInfo>();
		this.path = path;

		try {
			// buildThum returns false only for an empty path. In that case the listing restarts
			// from PATH_RECEIVE_FILE on API 29 and above, and from external storage otherwise.
			if (!buildThum(new File(this.path), 1)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					this.path = BaseApplication.PATH_RECEIVE_FILE + "";
				}else{
					this.path = Environment.getExternalStorageDirectory() + "";;
				}
				buildThum(new File(this.path), 1);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private boolean buildThum(File F, int level) throws FileNotFoundException {
		if (F == null || F.getPath().equals("")) {
			return false;
		}

		// 如果当前文件夹不存在，就去到上一级目录看看
		if (!F.exists()) {
			// The listing of the parent folder is shown in place of F, since F is missing.
			String path = getPrePath(F.getPath());
			return buildThum(new File(path), 1);
		}
		File[] files = F.listFiles();

		filelist.clear();
		if (files != null) {
			for (File file : files) {
				// Names starting with a dot are skipped.
				if (file.getName().startsWith(".")) {
					continue;
				}

				// filemap is never cleared, so revisiting a folder reuses the same FileInfo,
				// including the level stored on the first visit.
				if (filemap.containsKey(file.getAbsolutePath())) {
					filelist.add(filemap.get(file.getAbsolutePath()));
				} else {
					FileInfo fi = new FileInfo();

					// 0: 文件夹, 1: 文件
					if (file.isDirectory()) {
						fi.setType(0);
					} else {
						fi.setType(1);
					}

					fi.setFileName(file.getName());
					fi.setPfileName(F.getName());
					fi.setLevel(level);
					// Each entry stores its folder as its path. That lets onPre go up from any
					// entry and lets onNext and getCurSelPath rebuild the full path.
					fi.setPath(file.getParent());

					filemap.put(file.getAbsolutePath(), fi);
					filelist.add(fi);
				}

			}
		}
		if (filelist.isEmpty()) {
			// 2: 空文件夹占位项
			FileInfo fi = new FileInfo();
			fi.setType(2);
			fi.setPfileName(F.getName());
			fi.setLevel(level);
			// The placeholder stores the folder itself as its path, so onPre from an empty folder
			// reaches that folder's parent.
			fi.setPath(F.getPath());

			filelist.add(fi);
		} else {
			Collections.sort(filelist, comparator);
		}
		// A new listing clears the selection, since positions refer to the new list.
		curSelItemPosByBinFile = -1;
		return true;
	}

	// 文件夹排在前面，其余按名称排序
	private Comparator<FileInfo> comparator = new Comparator<FileInfo>() {

		@Override
		public int compare(FileInfo l, FileInfo r) {
			// Each comparison checks the disk through File.isDirectory. Names compare with
			// String.compareTo, so "B" sorts before "a".
			String lpath = l.getPath() + File.separator + l.getFileName();
			String rpath = r.getPath() + File.separator + r.getFileName();
			File lf = new File(lpath);
			File rf = new File(rpath);
			if (lf.isDirectory() && rf.isDirectory()) {
				return lf.getName().compareTo(rf.getName());
			} else if (lf.isDirectory() && !rf.isDirectory()) {
				return -1;
			} else if (rf.isDirectory() && !lf.isDirectory()) {
				return 1;
			} else {
				return lf.getName().compareTo(rf.getName());
			}

		}
	};

	private int curSelItemPosByBinFile = -1;

	/**
	 * Only a type-1 entry at this index is drawn in red.
	 */
	public void changeItemSelState(int index) {
		this.curSelItemPosByBinFile = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (filelist != null) {
			if ((filelist.size() > 0)
					&& (filelist.get(0).getType() == 2)) {
				return 0;
			}
			return filelist.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.xm_ui_lib_filemanager_filelist,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.filename = (TextView) convertView.findViewById(R.id.filename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The colour is reset on every call because a reused convertView may still be red from
		// another row.
		holder.filename.setTextColor(holder.filename.getResources().getColor(
				R.color.default_normal_text_color));
		if (filelist.get(position).getType() == 0) {
			holder.icon.setImageResource(R.drawable.xm_ui_lib_folder);
		} else if (filelist.get(position).getType() == 1) {
			holder.icon.setImageResource(R.drawable.xm_ui_lib_file);
			if (curSelItemPosByBinFile == position)
				holder.filename.setTextColor(holder.filename.getResources()
						.getColor(R.color.invalid_red));
		}
		holder.filename.setText(filelist.get(position).getFileName());
		return convertView;
	}

	private String getPrePath(String curPath) {
		String prePath = null;

		if (curPath == null)
			return "";

		// 如果是根目录
		if (null != BaseApplication.PATH_RECEIVE_FILE
				&& StringUtils.contrast(curPath,
						BaseApplication.PATH_RECEIVE_FILE.substring(0, BaseApplication.PATH_RECEIVE_FILE.length() - 1))) {
			return curPath;
		}
		if (StringUtils.contrast(curPath,
				Environment.getExternalStorageDirectory() + "")) {
			return curPath;
		}

		int index = curPath.lastIndexOf("/");
		// "/a/b/c" gives "/a/b". A path like "/a", whose only slash is at index 0, gives null.
		if (index > 0) {
			prePath = curPath.substring(0, index);
		}

		return prePath;
	}

	// 点击到下一级文件夹
	public String onNext(int position) {
		if (position >= filelist.size()) {
			return null;
		}
		if (filelist.get(0).getType() == 2) {
			return null;
		}
		String path = null;

		try {
			// 新的路径
			path = filelist.get(position).getPath() + File.separator
					+ filelist.get(position).getFileName();
			File F = new File(path);
			buildThum(F, filelist.get(position).getLevel() + 1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();

		return path;
	}

	// 点击到上一级文件夹
	public String onPre() {
		if (filelist.size() <= 0) {
			return null;
		}
		// All entries share one stored path, so the first one gives the current folder, or the
		// folder itself for a placeholder. The parent is listed at level 0.
		String path = getPrePath(filelist.get(0).getPath());

		try {
			if (null != path) {
				File F = new File(path);
				buildThum(F, 0);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();

		return path;
	}

	public String getCurSelPath(int position) {
		String path = null;
		try {
			if (position >= filelist.size()) {
				return null;
			}
			if (filelist.get(0).getType() == 2) {
				return null;
			}
			// Returns null when the position is out of range or the folder is empty.
			path = filelist.get(position).getPath() + File.separator
					+ filelist.get(position).getFileName();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return path;
	}
}
