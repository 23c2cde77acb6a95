/*
 * Adapts a list of NewsInfo to rows that are a single TextView each. A row's click checks the
 * network, sets the notice id on the shared PublicNoticeContentBody, shows a progress dialog and
 * starts an HttpHandler. The one callback shared by all rows dismisses the dialog and shows the
 * notice in an AlertDialog or a toast. The body and the dialog are fields shared by every row.
 */
package com.gardaro.lottery.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.NewsInfo;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.PublicNoticeContentBody;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

import java.util.List;

/**
 * Lists public notices, one row of text each (layout news_info_list_item); a tap fetches the
 * notice (W10019) and shows its title, date and text in a dialog.
 */
public class NewsInfoListAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewsInfo> newsInfos;
	private LayoutInflater mInflater;
	/**
	 * Shared by all rows, so it holds the id of the most recent tap only.
	 */
	private PublicNoticeContentBody contentBody = PublicNoticeContentBody.getInstance();
	/**
	 * Holds the dialog of the most recent tap, and that is the one the callback dismisses.
	 */
	private CustomProgressDialog dialog;

	public NewsInfoListAdapter(Context c, List<NewsInfo> newsInfos) {
		mContext = c;
		this.newsInfos = newsInfos;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return newsInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return newsInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of news_info_list_item is itself a TextView, which the cast below relies
			// on.
			convertView = mInflater.inflate(R.layout.news_info_list_item, parent, false);
		}
		final NewsInfo info = newsInfos.get(position);
		String content = info.getNewsContent();
		((TextView) convertView).setText(content == null ? "" : content);
		// Set again on every bind, because a recycled view still carries the listener of its
		// previous position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetUtil.checkNet(mContext)) {
					ToastUtil.showToast(mContext, R.string.net_unavailable);
					return;
				}
				contentBody.setId(info.getId());
				dialog = new CustomProgressDialog(mContext, "数据获取中……");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				new HttpHandler(contentBody, callback).start();
			}
		});
		return convertView;
	}

	IProtocolCallback callback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (!isSucceed) {
				ToastUtil.showToast(mContext, R.string.service_error);
			} else if ("00".equals(contentBody.getRetCode())) {
				// The date and the notice text go in one message, separated by a newline.
				new AlertDialog.Builder(mContext).setTitle(contentBody.getTitle())
						.setMessage(contentBody.getDate() + "\n" + contentBody.getNewsContent())
						.setPositiveButton("确定", null).show();
			} else {
				ToastUtil.showToast(mContext, "资讯获取失败");
			}
		}
	};
}
